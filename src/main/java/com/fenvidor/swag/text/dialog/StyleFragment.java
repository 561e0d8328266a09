/*
 * Presents a grid of 28 style options and, when one is tapped, builds a new layout view for that
 * style and places it, centred and animated, in the text box that MainActivity hands out.
 * onCreateView inflates the grid. bindViews then finds every option, makes this fragment their
 * click listener, binds the coloured frames behind them, and shows style one straight away. A
 * chosen style is marked in two ways: the option's selected state and its frame's highlight
 * colour, and onClick resets both for all options before setting them for one. Styles thirteen to
 * twenty-eight depend on a purchase flag read from SharedPreferences. While the flag is false
 * their frames carry a lock overlay, and a tap opens a purchase dialog, limited by a static flag,
 * instead of changing the style.
 */
package com.fenvidor.swag.text.dialog;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.View.card.BannerTextView;
import com.fenvidor.swag.text.View.card.DualTextView;
import com.fenvidor.swag.text.View.card.QuadTextBannerView;
import com.fenvidor.swag.text.View.card.QuadTextPanel;
import com.fenvidor.swag.text.View.card.StackedTextView;
import com.fenvidor.swag.text.View.card.SextupleTextPanel;
import com.fenvidor.swag.text.View.card.TripleTextPanel;
import com.fenvidor.swag.text.View.tiles.BracedTextLayout;
import com.fenvidor.swag.text.View.tiles.DoubleTextLayout;
import com.fenvidor.swag.text.View.tiles.FiveChoiceView;
import com.fenvidor.swag.text.View.tiles.FiveRowPanel;
import com.fenvidor.swag.text.View.tiles.FourChoiceView;
import com.fenvidor.swag.text.View.tiles.FourRowPanel;
import com.fenvidor.swag.text.View.tiles.FourRowWidePanel;
import com.fenvidor.swag.text.View.tiles.LargeTileLayout;
import com.fenvidor.swag.text.View.tiles.MediumTileLayout;
import com.fenvidor.swag.text.View.tiles.QuadChoiceView;
import com.fenvidor.swag.text.View.tiles.QuadTextLayout;
import com.fenvidor.swag.text.View.tiles.SixChoiceView;
import com.fenvidor.swag.text.View.tiles.SmallTileLayout;
import com.fenvidor.swag.text.View.tiles.TextPanelCompact;
import com.fenvidor.swag.text.View.tiles.TextPanelLarge;
import com.fenvidor.swag.text.View.tiles.TextPanelWide;
import com.fenvidor.swag.text.View.tiles.ThreeChoiceView;
import com.fenvidor.swag.text.View.tiles.ThreeRowPanel;
import com.fenvidor.swag.text.View.tiles.TripleChoiceView;
import com.fenvidor.swag.text.View.tiles.TripleFlatChoiceView;
import com.fenvidor.swag.text.View.tiles.TripleTextLayout;
import com.fenvidor.swag.text.animation.AnimationBuilder;
import com.fenvidor.swag.text.animation.AnimatorType;
import com.fenvidor.swag.text.customview.typo.TypoView;

/**
 * Acts as the single click listener for every option, so onClick tells the taps apart by the
 * clicked view's id.
 */
public class StyleFragment extends Fragment implements View.OnClickListener {

    /**
     * Tappable option views found by id in fragment_style. clearSelection and onClick toggle their
     * selected state, and bindViews sets their listeners. The options for styles twenty-two to
     * twenty-eight are declared further down and handled the same way.
     */
    private View styleOneOption;
    private View styleTwoOption;
    private View styleThreeOption;
    private View styleFourOption;
    private View styleFiveOption;
    private View styleSixOption;
    private View styleSevenOption;
    private View styleEightOption;
    private View styleNineOption;
    private View styleTenOption;
    private View styleElevenOption;
    private View styleTwelveOption;
    private View styleThirteenOption;
    private View styleFourteenOption;
    private View styleFifteenOption;
    private View styleSixteenOption;
    private View styleSeventeenOption;
    private View styleEighteenOption;
    private View styleNineteenOption;
    private View styleTwentyOption;
    private View styleTwentyOneOption;

    /**
     * Holds the latest view built for each style. Each tap in onClick replaces the matching field
     * with a new instance, so the field refers to the view placed in the text box most recently
     * for that style, not to every view ever made. bindViews also sets styleOneView.
     */
    public DoubleTextLayout styleOneView;
    public TripleFlatChoiceView styleTwoView;
    public ThreeRowPanel styleThreeView;
    public ThreeChoiceView styleFourView;
    public FourChoiceView styleFiveView;
    public SixChoiceView styleSixView;
    public BracedTextLayout styleSevenView;
    public TextPanelLarge styleEightView;
    public QuadTextLayout styleNineView;
    public FourRowPanel styleTenView;
    public TextPanelCompact styleElevenView;
    public TextPanelWide styleTwelveView;
    public FiveRowPanel styleThirteenView;
    public FourRowWidePanel styleFourteenView;
    public FiveChoiceView styleFifteenView;
    public SmallTileLayout styleSixteenView;
    public LargeTileLayout styleSeventeenView;
    public TripleTextLayout styleEighteenView;
    public MediumTileLayout styleNineteenView;
    public QuadChoiceView styleTwentyView;
    public TripleChoiceView styleTwentyOneView;
    public SextupleTextPanel styleTwentyTwoView;
    public QuadTextPanel styleTwentyThreeView;
    public DualTextView styleTwentyFourView;
    public StackedTextView styleTwentyFiveView;
    public TripleTextPanel styleTwentySixView;
    public QuadTextBannerView styleTwentySevenView;
    public BannerTextView styleTwentyEightView;

    /**
     * Frames behind the options. At any time one frame shows the highlight colour and the rest
     * show the reset colour, and frames thirteen to twenty-eight also carry or lose a lock overlay
     * in bindFrames.
     */
    private FrameLayout styleOneFrame;
    private FrameLayout styleTwoFrame;
    private FrameLayout styleThreeFrame;
    private FrameLayout styleFourFrame;
    private FrameLayout styleFiveFrame;
    private FrameLayout styleSixFrame;
    private FrameLayout styleSevenFrame;
    private FrameLayout styleEightFrame;
    private FrameLayout styleNineFrame;
    private FrameLayout styleTenFrame;
    private FrameLayout styleElevenFrame;
    private FrameLayout styleTwelveFrame;
    private FrameLayout styleThirteenFrame;
    private FrameLayout styleFourteenFrame;
    private FrameLayout styleFifteenFrame;
    private FrameLayout styleSixteenFrame;
    private FrameLayout styleSeventeenFrame;
    private FrameLayout styleEighteenFrame;
    private FrameLayout styleNineteenFrame;
    private FrameLayout styleTwentyFrame;
    private FrameLayout styleTwentyOneFrame;
    private FrameLayout styleTwentyTwoFrame;
    private FrameLayout styleTwentyThreeFrame;
    private FrameLayout styleTwentyFourFrame;
    private FrameLayout styleTwentyFiveFrame;
    private FrameLayout styleTwentySixFrame;
    private FrameLayout styleTwentySevenFrame;
    private FrameLayout styleTwentyEightFrame;


    /**
     * The text box that style views are placed in, taken from MainActivity. It is read again
     * before each use because the current box can change.
     */
    private TypoView contentContainer;

    /**
     * Options for styles twenty-two to twenty-eight. They are bound, cleared and given listeners
     * exactly like the options declared above, and all of them are purchase-gated in onClick.
     */
    private View styleTwentyTwoOption;
    private View styleTwentyThreeOption;
    private View styleTwentyFourOption;
    private View styleTwentyFiveOption;
    private View styleTwentySixOption;
    private View styleTwentySevenOption;
    private View styleTwentyEightOption;
    /**
     * Set only by loadPurchaseState, which runs from bindFrames. It decides both whether lock
     * overlays are shown and whether onClick honours taps on styles thirteen to twenty-eight.
     */
    public boolean purchased;
    /**
     * The dialog most recently opened by showPurchaseDialog. dismissPurchaseDialog does nothing
     * while this is null, so a fragment that never opened a dialog cannot reset
     * canShowPurchaseDialog.
     */
    public PurchaseDialog purchaseDialog;
    /**
     * Static, so every instance of this fragment shares one value. showPurchaseDialog sets it to
     * false and dismissPurchaseDialog sets it back to true. While it is false, taps on locked
     * styles open no further dialog.
     */
    public static boolean canShowPurchaseDialog = true;

    /**
     * Reads the preferences file named after the app's package, in mode 0 (private). Any value
     * stored under key_pur counts as purchased, whatever its content, and only a missing key
     * counts as not purchased. Uses getActivity(), so the fragment must be attached when this
     * runs.
     */
    private void loadPurchaseState() {
        SharedPreferences prefs = getActivity().getSharedPreferences(
                getActivity().getPackageName(), 0);
        String purchased = prefs.getString("key_pur", null);
        // Logs only whether the key is present, so the stored value does not reach the log.
        Log.d("TW", "key: " + (purchased != null ? "present" : "absent"));
        if (purchased != null) {
            this.purchased = true;
        } else {
            this.purchased = false;
        }
    }

    /**
     * Inflates without attaching to the container (the false argument), because the framework
     * attaches the returned view itself. All wiring happens in bindViews, which also shows style
     * one. As a result, the text box gets a fresh style view each time this fragment's view is
     * created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_style, container, false);

        contentContainer = MainActivity.getTouchBaseView();

        // Must run on the view just inflated. Every option and frame field is found in it, and
        // clearSelection, resetFrameBackgrounds and onClick all dereference those fields without
        // null checks.
        bindViews(view);

        return view;
    }

    /**
     * Unselects all 28 options. onClick calls this before marking the tapped option, so afterwards
     * exactly one option is selected. It relies on bindViews having set every field first.
     */
    public void clearSelection() {
        styleOneOption.setSelected(false);
        styleTwoOption.setSelected(false);
        styleThreeOption.setSelected(false);
        styleFourOption.setSelected(false);
        styleFiveOption.setSelected(false);
        styleSixOption.setSelected(false);
        styleSevenOption.setSelected(false);
        styleEightOption.setSelected(false);
        styleNineOption.setSelected(false);
        styleTenOption.setSelected(false);
        styleElevenOption.setSelected(false);
        styleTwelveOption.setSelected(false);
        styleThirteenOption.setSelected(false);
        styleFourteenOption.setSelected(false);
        styleFifteenOption.setSelected(false);
        styleSixteenOption.setSelected(false);
        styleSeventeenOption.setSelected(false);
        styleEighteenOption.setSelected(false);
        styleNineteenOption.setSelected(false);
        styleTwentyOption.setSelected(false);
        styleTwentyOneOption.setSelected(false);
        styleTwentyTwoOption.setSelected(false);
        styleTwentyThreeOption.setSelected(false);
        styleTwentyFourOption.setSelected(false);
        styleTwentyFiveOption.setSelected(false);
        styleTwentySixOption.setSelected(false);
        styleTwentySevenOption.setSelected(false);
        styleTwentyEightOption.setSelected(false);
    }

    /**
     * The order of steps matters. Options are found and given listeners, then frames are bound
     * (which also applies the purchase locks), and only then is style one highlighted and shown.
     * The highlight uses styleOneFrame, which stays null until bindFrames has run.
     */
    public void bindViews(View view) {
        // Each lookup needs the matching id in fragment_style. If an id is missing, the field
        // stays null and the setOnClickListener call below throws a NullPointerException.
        styleOneOption = view.findViewById(R.id.style_one);
        styleTwoOption = view.findViewById(R.id.style_two);
        styleThreeOption = view.findViewById(R.id.style_three);
        styleFourOption = view.findViewById(R.id.style_four);
        styleFiveOption = view.findViewById(R.id.style_five);
        styleSixOption = view.findViewById(R.id.style_six);
        styleSevenOption = view.findViewById(R.id.style_seven);
        styleEightOption = view.findViewById(R.id.style_eight);
        styleNineOption = view.findViewById(R.id.style_nine);
        styleTenOption = view.findViewById(R.id.style_ten);
        styleElevenOption = view.findViewById(R.id.style_eleven);
        styleTwelveOption = view.findViewById(R.id.style_twelve);
        styleThirteenOption = view.findViewById(R.id.style_thirteen);
        styleFourteenOption = view.findViewById(R.id.style_fourteen);
        styleFifteenOption = view.findViewById(R.id.style_fifteen);
        styleSixteenOption = view.findViewById(R.id.style_sixteen);
        styleSeventeenOption = view.findViewById(R.id.style_seventeen);
        styleEighteenOption = view.findViewById(R.id.style_eighteen);
        styleNineteenOption = view.findViewById(R.id.style_nineteen);
        styleTwentyOption = view.findViewById(R.id.style_twenty);
        styleTwentyOneOption = view.findViewById(R.id.style_twenty_one);
        styleTwentyTwoOption = view.findViewById(R.id.style_twenty_two);
        styleTwentyThreeOption = view.findViewById(R.id.style_twenty_three);
        styleTwentyFourOption = view.findViewById(R.id.style_twenty_four);
        styleTwentyFiveOption = view.findViewById(R.id.style_twenty_five);
        styleTwentySixOption = view.findViewById(R.id.style_twenty_six);
        styleTwentySevenOption = view.findViewById(R.id.style_twenty_seven);
        styleTwentyEightOption = view.findViewById(R.id.style_twenty_eight);



        // Every option shares this fragment as its listener. An option whose id has no case in
        // onClick does nothing when tapped.
        styleOneOption.setOnClickListener(this);
        styleTwoOption.setOnClickListener(this);
        styleThreeOption.setOnClickListener(this);
        styleFourOption.setOnClickListener(this);
        styleFiveOption.setOnClickListener(this);
        styleSixOption.setOnClickListener(this);
        styleSevenOption.setOnClickListener(this);
        styleEightOption.setOnClickListener(this);
        styleNineOption.setOnClickListener(this);
        styleTenOption.setOnClickListener(this);
        styleElevenOption.setOnClickListener(this);
        styleTwelveOption.setOnClickListener(this);
        styleThirteenOption.setOnClickListener(this);
        styleFourteenOption.setOnClickListener(this);
        styleFifteenOption.setOnClickListener(this);
        styleSixteenOption.setOnClickListener(this);
        styleSeventeenOption.setOnClickListener(this);
        styleEighteenOption.setOnClickListener(this);
        styleNineteenOption.setOnClickListener(this);
        styleTwentyOption.setOnClickListener(this);
        styleTwentyOneOption.setOnClickListener(this);
        styleTwentyTwoOption.setOnClickListener(this);
        styleTwentyThreeOption.setOnClickListener(this);
        styleTwentyFourOption.setOnClickListener(this);
        styleTwentyFiveOption.setOnClickListener(this);
        styleTwentySixOption.setOnClickListener(this);
        styleTwentySevenOption.setOnClickListener(this);
        styleTwentyEightOption.setOnClickListener(this);

        // Style one is the default and is marked directly, without going through onClick. The busy
        // check, clearSelection and resetFrameBackgrounds are therefore not applied here.
        styleOneOption.setSelected(true);

        // Bind background frames.
        bindFrames(view);

        // Needs styleOneFrame, so this must come after bindFrames. It uses the same highlight
        // colour that onClick gives a chosen frame.
        styleOneFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

        // A new DoubleTextLayout is built from MainActivity's static context each time the
        // fragment's view is created, and showStyleView puts it in place of whatever the text box
        // held.
        styleOneView = new DoubleTextLayout(MainActivity.getContext());
        showStyleView(styleOneView);

    }

    /**
     * Removes whatever the container holds, so only one style view is shown at a time.
     * contentContainer is the current text box, fetched again here; the null check covers only
     * the removal.
     */
    public void showStyleView(final FrameLayout view) {

        // The current text box changes when another one is added or selected.
        contentContainer = MainActivity.getTouchBaseView();
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }

        // WRAP_CONTENT on both axes with CENTER gravity sizes the style view to its own content
        // and centres it in the text box, whatever the box's size.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;


        // Set before addView, so the FrameLayout gravity is in place when the view is inserted.
        view.setLayoutParams(params);

        // Because the text box was emptied above, the new style view becomes its only child.
        contentContainer.addView(view);

        // Plays a Landing animator on the new style view with an 800 ms duration. The text box
        // itself keeps the scale its canvas gives it.
        AnimationBuilder.builder(AnimatorType.Landing)
                .setDuration(800L).playOn(view);

        // Shown even if it had been hidden, so a newly chosen style is visible at once.
        contentContainer.setVisibility(View.VISIBLE);

        // MainActivity's style panel is also made visible every time a style view is shown,
        // including the first one from bindViews.
        MainActivity.getStylePanel().setVisibility(View.VISIBLE);


    }

    /**
     * Paints every frame, locked ones included, in the non-highlight colour. onClick calls this
     * before highlighting one frame, so only the chosen frame stands out.
     */
    public void resetFrameBackgrounds() {

        styleOneFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleTwoFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleThreeFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleFourFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleFiveFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleSixFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleSevenFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleEightFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleNineFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleTenFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleElevenFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleTwelveFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleThirteenFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleFourteenFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleFifteenFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleSixteenFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleSeventeenFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleEighteenFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleNineteenFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleTwentyFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleTwentyOneFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleTwentyTwoFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleTwentyThreeFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleTwentyFourFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleTwentyFiveFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleTwentySixFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleTwentySevenFrame.setBackgroundColor(Color.parseColor("#212a33"));
        styleTwentyEightFrame.setBackgroundColor(Color.parseColor("#212a33"));
    }

    /**
     * Binds the 28 frames and then applies the lock state to frames thirteen to twenty-eight
     * according to the purchase preference. Both branches leave each frame with at most one
     * overlay, so calling this again on the same view brings the locks in line with the current
     * preference value.
     */
    public void bindFrames(View v) {
        styleOneFrame = v.findViewById(R.id.fl_style_one);
        styleTwoFrame = v.findViewById(R.id.fl_style_two);
        styleThreeFrame = v.findViewById(R.id.fl_style_three);
        styleFourFrame = v.findViewById(R.id.fl_style_four);
        styleFiveFrame = v.findViewById(R.id.fl_style_five);
        styleSixFrame = v.findViewById(R.id.fl_style_six);
        styleSevenFrame = v.findViewById(R.id.fl_style_seven);
        styleEightFrame = v.findViewById(R.id.fl_style_eight);
        styleNineFrame = v.findViewById(R.id.fl_style_nine);
        styleTenFrame = v.findViewById(R.id.fl_style_ten);
        styleElevenFrame = v.findViewById(R.id.fl_style_eleven);
        styleTwelveFrame = v.findViewById(R.id.fl_style_twelve);
        styleThirteenFrame = v.findViewById(R.id.fl_style_thirteen);
        styleFourteenFrame = v.findViewById(R.id.fl_style_fourteen);
        styleFifteenFrame = v.findViewById(R.id.fl_style_fifteen);
        styleSixteenFrame = v.findViewById(R.id.fl_style_sixteen);
        styleSeventeenFrame = v.findViewById(R.id.fl_style_seventeen);
        styleEighteenFrame = v.findViewById(R.id.fl_style_eighteen);
        styleNineteenFrame = v.findViewById(R.id.fl_style_nineteen);
        styleTwentyFrame = v.findViewById(R.id.fl_style_twenty);
        styleTwentyOneFrame = v.findViewById(R.id.fl_style_twenty_one);
        styleTwentyTwoFrame = v.findViewById(R.id.fl_style_twenty_two);
        styleTwentyThreeFrame = v.findViewById(R.id.fl_style_twenty_three);
        styleTwentyFourFrame = v.findViewById(R.id.fl_style_twenty_four);
        styleTwentyFiveFrame = v.findViewById(R.id.fl_style_twenty_five);
        styleTwentySixFrame = v.findViewById(R.id.fl_style_twenty_six);
        styleTwentySevenFrame = v.findViewById(R.id.fl_style_twenty_seven);
        styleTwentyEightFrame = v.findViewById(R.id.fl_style_twenty_eight);


        // Load purchasing states.
        loadPurchaseState();

         // Frames one to twelve never get an overlay. The sixteen frames from thirteen to
         // twenty-eight are exactly the ones onClick gates on purchased.
         if (!purchased) {
             addLockOverlay(styleThirteenFrame);
            addLockOverlay(styleFourteenFrame);
            addLockOverlay(styleFifteenFrame);
            addLockOverlay(styleSixteenFrame);
            addLockOverlay(styleSeventeenFrame);
            addLockOverlay(styleEighteenFrame);
            addLockOverlay(styleNineteenFrame);
            addLockOverlay(styleTwentyFrame);
            addLockOverlay(styleTwentyOneFrame);
            addLockOverlay(styleTwentyTwoFrame);
            addLockOverlay(styleTwentyThreeFrame);
            addLockOverlay(styleTwentyFourFrame);
            addLockOverlay(styleTwentyFiveFrame);
            addLockOverlay(styleTwentySixFrame);
            addLockOverlay(styleTwentySevenFrame);
            addLockOverlay(styleTwentyEightFrame);

        }
        else {
             // Also runs on the first binding, when no overlay exists yet; removeLockOverlay then
             // finds nothing and changes nothing.
             removeLockOverlay(styleThirteenFrame);
            removeLockOverlay(styleFourteenFrame);
            removeLockOverlay(styleFifteenFrame);
            removeLockOverlay(styleSixteenFrame);
            removeLockOverlay(styleSeventeenFrame);
            removeLockOverlay(styleEighteenFrame);
            removeLockOverlay(styleNineteenFrame);
            removeLockOverlay(styleTwentyFrame);
            removeLockOverlay(styleTwentyOneFrame);
            removeLockOverlay(styleTwentyTwoFrame);
            removeLockOverlay(styleTwentyThreeFrame);
            removeLockOverlay(styleTwentyFourFrame);
            removeLockOverlay(styleTwentyFiveFrame);
            removeLockOverlay(styleTwentySixFrame);
            removeLockOverlay(styleTwentySevenFrame);
            removeLockOverlay(styleTwentyEightFrame);
        }
    }

    /**
     * Adds the overlay only where the frame has none: removeLockOverlay takes away only the first
     * child tagged "ddt", and bindFrames runs again after each purchase.
     */
    public void addLockOverlay(FrameLayout target) {
        if (target.findViewWithTag("ddt") != null) {
            return;
        }

        // Inflate lock overlay layout
        View lockOverlay = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_lock_purchase, null);
        // The tag is how addLockOverlay and removeLockOverlay find this view later, so the string
        // here and in both lookups must stay identical.
        lockOverlay.setTag("ddt");
        // Added as the last child, so FrameLayout draws it above the frame's existing children.
        target.addView(lockOverlay);

    }

    /**
     * Opens the purchase dialog and clears canShowPurchaseDialog. Further taps on locked styles
     * are ignored until the dialog is dismissed.
     */
    public void showPurchaseDialog() {
        new PurchaseDialog();
        // Stored in purchaseDialog so that dismissPurchaseDialog can close this same instance
        // later.
        purchaseDialog = PurchaseDialog.newInstance("pur");
        // Shown through the activity's fragment manager under the tag dialog. getActivity()
        // requires the fragment to be attached at this point.
        purchaseDialog.show(getActivity().getFragmentManager(), "dialog");
        // Set to false after show, so the next tap on a locked style finds it false in onClick and
        // opens no second dialog.
        canShowPurchaseDialog = false;
    }

    /**
     * findViewWithTag searches the frame and its descendants. removeView only detaches a direct
     * child, which is where addLockOverlay puts the overlay. A frame without an overlay is left
     * unchanged.
     */
    public void removeLockOverlay(FrameLayout target) {

        if (target.findViewWithTag("ddt") != null) {
            target.removeView(target.findViewWithTag("ddt"));
        }

    }

    /**
     * Resets the shared flag only when this fragment has opened a dialog. With purchaseDialog
     * null, canShowPurchaseDialog keeps whatever value it had.
     */
    public void dismissPurchaseDialog() {
        if (purchaseDialog != null) {
            purchaseDialog.dismissDialog();
            canShowPurchaseDialog = true;
        }
    }

    /**
     * Every case follows the same steps: clear all selections and frame colours, mark the tapped
     * option, highlight its frame, build a new view of that style, and pass it to showStyleView.
     * Styles one to twelve always do this. Styles thirteen to twenty-eight do it only when
     * purchased is true; otherwise they open the purchase dialog if canShowPurchaseDialog allows.
     */
    @Override
    public void onClick(View v) {

        // While MainActivity reports busy, every tap is ignored, leaving the selection, the frame
        // colours and the text box as they were.
        if (MainActivity.isBusy) {
            return;
        }

        switch (v.getId()) {

            case R.id.style_one:

                // clearSelection must run before setSelected(true), or the option just marked
                // would be unselected again. From case four on, resetFrameBackgrounds comes after
                // setSelected instead, which does not matter because it only changes frame
                // colours.
                clearSelection();
                resetFrameBackgrounds();
                styleOneOption.setSelected(true);
                styleOneFrame.setBackgroundColor(Color.parseColor("#01bdc9"));


                // A new instance is made on every tap, so tapping the style already shown replaces
                // its view with a fresh one and plays the landing animation again.
                styleOneView = new DoubleTextLayout(MainActivity.getContext());

                showStyleView(styleOneView);
                break;

            case R.id.style_two:

                clearSelection();
                resetFrameBackgrounds();
                styleTwoOption.setSelected(true);
                styleTwoFrame.setBackgroundColor(Color.parseColor("#01bdc9"));


                // Overwrites styleTwoView. The previous instance is no longer in the text box,
                // because showStyleView removes every child first.
                styleTwoView = new TripleFlatChoiceView(MainActivity.getContext());

                showStyleView(styleTwoView);
                break;

            case R.id.style_three:

                clearSelection();
                resetFrameBackgrounds();
                styleThreeOption.setSelected(true);
                styleThreeFrame.setBackgroundColor(Color.parseColor("#01bdc9"));


                styleThreeView = new ThreeRowPanel(MainActivity.getContext());

                showStyleView(styleThreeView);
                break;

            // Same steps as the cases above, but with setSelected before resetFrameBackgrounds.
            // Selection and frame colour are independent, so the result is identical.
            case R.id.style_four:

                clearSelection();
                styleFourOption.setSelected(true);
                resetFrameBackgrounds();
                styleFourFrame.setBackgroundColor(Color.parseColor("#01bdc9"));


                styleFourView = new ThreeChoiceView(MainActivity.getContext());

                showStyleView(styleFourView);
                break;

            case R.id.style_five:

                clearSelection();
                styleFiveOption.setSelected(true);
                resetFrameBackgrounds();
                styleFiveFrame.setBackgroundColor(Color.parseColor("#01bdc9"));


                styleFiveView = new FourChoiceView(MainActivity.getContext());

                showStyleView(styleFiveView);
                break;

            case R.id.style_six:

                clearSelection();
                styleSixOption.setSelected(true);
                resetFrameBackgrounds();
                styleSixFrame.setBackgroundColor(Color.parseColor("#01bdc9"));


                styleSixView = new SixChoiceView(MainActivity.getContext());

                showStyleView(styleSixView);
                break;

            case R.id.style_seven:

                clearSelection();
                styleSevenOption.setSelected(true);
                resetFrameBackgrounds();
                styleSevenFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                // Like every other case, this passes a FrameLayout subclass to showStyleView,
                // which requires FrameLayout so that FrameLayout.LayoutParams apply.
                styleSevenView = new BracedTextLayout(MainActivity.getContext());

                showStyleView(styleSevenView);
                break;

            case R.id.style_eight:

                clearSelection();
                styleEightOption.setSelected(true);
                resetFrameBackgrounds();
                styleEightFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                styleEightView = new TextPanelLarge(MainActivity.getContext());

                showStyleView(styleEightView);
                break;

            case R.id.style_nine:

                clearSelection();
                styleNineOption.setSelected(true);
                resetFrameBackgrounds();
                styleNineFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                styleNineView = new QuadTextLayout(MainActivity.getContext());

                showStyleView(styleNineView);
                break;

            case R.id.style_ten:

                clearSelection();
                styleTenOption.setSelected(true);
                resetFrameBackgrounds();
                styleTenFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                styleTenView = new FourRowPanel(MainActivity.getContext());

                showStyleView(styleTenView);
                break;

            case R.id.style_eleven:

                clearSelection();
                styleElevenOption.setSelected(true);
                resetFrameBackgrounds();
                styleElevenFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                styleElevenView = new TextPanelCompact(MainActivity.getContext());

                showStyleView(styleElevenView);
                break;

            // The last style available without a purchase. Frames one to twelve never receive a
            // lock overlay.
            case R.id.style_twelve:

                clearSelection();
                styleTwelveOption.setSelected(true);
                resetFrameBackgrounds();
                styleTwelveFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                styleTwelveView = new TextPanelWide(MainActivity.getContext());

                showStyleView(styleTwelveView);
                break;

            // The first purchase-gated style. purchased is refreshed only when bindFrames runs
            // loadPurchaseState. Until then, a purchase stored after binding still takes the
            // dialog branch.
            case R.id.style_thirteen:
                if (purchased) {
                    clearSelection();
                    styleThirteenOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleThirteenFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleThirteenView = new FiveRowPanel(MainActivity.getContext());

                    showStyleView(styleThirteenView);
                }
                else {
                    // When an earlier tap has already opened the dialog, the flag is false and
                    // this tap does nothing. The previously chosen style stays selected and shown.
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_fourteen:

                // Gated like case thirteen. When purchased is false, the selection, frame colours
                // and text box are left untouched, and only the dialog may open.
                if (purchased) {
                    clearSelection();
                    styleFourteenOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleFourteenFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleFourteenView = new FourRowWidePanel(MainActivity.getContext());

                    showStyleView(styleFourteenView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_fifteen:

                // Same purchase gate. The matching frame, styleFifteenFrame, carries the lock
                // overlay while purchased is false.
                if (purchased) {
                    clearSelection();
                    styleFifteenOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleFifteenFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleFifteenView = new FiveChoiceView(MainActivity.getContext());

                    showStyleView(styleFifteenView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_sixteen:

                // Same gate. Because canShowPurchaseDialog is static, a dialog opened by any
                // instance of this fragment blocks this tap too.
                if (purchased) {
                    clearSelection();
                    styleSixteenOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleSixteenFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleSixteenView = new SmallTileLayout(MainActivity.getContext());

                    showStyleView(styleSixteenView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_seventeen:

                // Same gate and steps. Once purchased is true, the style becomes selectable
                // without any further check.
                if (purchased) {
                    clearSelection();
                    styleSeventeenOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleSeventeenFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleSeventeenView = new LargeTileLayout(MainActivity.getContext());

                    showStyleView(styleSeventeenView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_eighteen:

                // Same gate. Taps are still dropped earlier when MainActivity.isBusy is true,
                // before purchased is consulted.
                if (purchased) {
                    clearSelection();
                    styleEighteenOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleEighteenFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleEighteenView = new TripleTextLayout(MainActivity.getContext());

                    showStyleView(styleEighteenView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;
            
            case R.id.style_nineteen:

                // Same gate. A new MediumTileLayout replaces whatever the text box showed, as in
                // every other case.
                if (purchased) {
                    clearSelection();
                    styleNineteenOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleNineteenFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleNineteenView = new MediumTileLayout(MainActivity.getContext());

                    showStyleView(styleNineteenView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_twenty:

                // Same gate and steps as the other locked styles.
                if (purchased) {
                    clearSelection();
                    clearSelection();
                    styleTwentyOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleTwentyFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleTwentyView = new QuadChoiceView(MainActivity.getContext());

                    showStyleView(styleTwentyView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_twenty_one:

                // Same gate. The dialog branch ignores which locked style was tapped; every locked
                // style opens the same dialog through showPurchaseDialog.
                if (purchased) {
                    clearSelection();
                    styleTwentyOneOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleTwentyOneFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleTwentyOneView = new TripleChoiceView(MainActivity.getContext());

                    showStyleView(styleTwentyOneView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_twenty_two:

                // Same gate. styleTwentyTwoOption is one of the fields declared after
                // contentContainer and is bound in bindViews like the rest.
                if (purchased) {
                    clearSelection();
                    styleTwentyTwoOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleTwentyTwoFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleTwentyTwoView = new SextupleTextPanel(MainActivity.getContext());

                    showStyleView(styleTwentyTwoView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_twenty_three:

                // Same gate and steps. Only the option, frame and view type differ from the cases
                // around it.
                if (purchased) {
                    clearSelection();
                    styleTwentyThreeOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleTwentyThreeFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleTwentyThreeView = new QuadTextPanel(MainActivity.getContext());

                    showStyleView(styleTwentyThreeView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_twenty_four:

                // Same gate. Its frame is among those reset to the non-highlight colour on every
                // successful tap in any case.
                if (purchased) {
                    clearSelection();
                    styleTwentyFourOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleTwentyFourFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleTwentyFourView = new DualTextView(MainActivity.getContext());

                    showStyleView(styleTwentyFourView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_twenty_five:

                // Same gate and steps. The view built here is stored in styleTwentyFiveView and
                // shown through showStyleView.
                if (purchased) {
                    clearSelection();
                    styleTwentyFiveOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleTwentyFiveFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleTwentyFiveView = new StackedTextView(MainActivity.getContext());

                    showStyleView(styleTwentyFiveView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_twenty_six:

                // Same gate. The landing animation in showStyleView runs only when this branch is
                // taken, never for a tap that opens the dialog.
                if (purchased) {
                    clearSelection();
                    styleTwentySixOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleTwentySixFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleTwentySixView = new TripleTextPanel(MainActivity.getContext());

                    showStyleView(styleTwentySixView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_twenty_seven:

                // Same gate and steps as the other purchase-gated styles.
                if (purchased) {
                    clearSelection();
                    styleTwentySevenOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleTwentySevenFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleTwentySevenView = new QuadTextBannerView(MainActivity.getContext());

                    showStyleView(styleTwentySevenView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;

            case R.id.style_twenty_eight:

                // The last case. Its frame is also the last one locked or unlocked in bindFrames,
                // so the two ranges match.
                if (purchased) {
                    clearSelection();
                    styleTwentyEightOption.setSelected(true);
                    resetFrameBackgrounds();
                    styleTwentyEightFrame.setBackgroundColor(Color.parseColor("#01bdc9"));

                    styleTwentyEightView = new BannerTextView(MainActivity.getContext());

                    showStyleView(styleTwentyEightView);
                }
                else {
                    if (canShowPurchaseDialog) {
                        showPurchaseDialog();
                    }
                }
                break;


        }
    }
}
