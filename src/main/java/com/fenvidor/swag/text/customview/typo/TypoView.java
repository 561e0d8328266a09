/*
 * Hosts one style view and keeps the box transform (offset, scale and rotation) in its own fields,
 * never on the child. drawChild applies that transform on the canvas, and in edit mode
 * dispatchDraw adds the frame and the corner icons on top. onTouchEvent hit-tests the rotated box
 * and the icons with the same centre and corner maths. A touch on the box goes to a
 * GestureDetector for drag, tap and double tap, which report to the Listener. A touch that starts
 * on an icon goes to that icon's TypoIconEvent until it ends. setStyle swaps the child, and
 * addView gives whatever child arrives the stored text, colour and opacity.
 */
package com.fenvidor.swag.text.customview.typo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.View.OverlayFrameView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text box laid over the whole canvas. It holds one style view, centred, in a box that a drag
 * moves and the icons scale, rotate and delete; a tap on the box selects it and a double tap asks
 * to edit it. The box's place, scale and rotation belong to this view and are applied when it
 * draws the style view, so a style view that replaces the current one takes the same place and
 * the style view's own properties stay free for its animation. Edit mode draws the frame and the
 * icons.
 */
public class TypoView extends FrameLayout {

    /**
     * The gesture callbacks call this without a null check, so it must be set before the box is
     * first tapped.
     */
    public interface Listener {
        void onTypoSelected(TypoView typoView);

        void onTypoEdit(TypoView typoView);

        void onTypoDelete(TypoView typoView);
    }

    private Listener listener;
    /**
     * The corner handles. Each icon's gravity is used as an index into corners(), so it must be 0
     * to 3. setIcons stores the given list itself, not a copy.
     */
    private List<TypoIcon> icons = new ArrayList<>();
    private final GestureDetector gestures;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The icon the current touch started on. It is chosen at ACTION_DOWN and kept for every later
     * event of that touch; null sends the touch to the gesture detector.
     */
    private TypoIcon activeIcon;
    /**
     * Turns on the frame, the icons and icon hit-testing. setInEditMode does not invalidate, so a
     * change shows at the next redraw.
     */
    private boolean editMode;

    /**
     * Null until some text is set. While it is null, addView leaves a new style view's own title
     * alone.
     */
    private String text;
    private int color = Color.WHITE;
    private int alpha = 255;

    /**
     * Zero until setSize runs, and onSizeChanged derives the starting scale only when it is
     * positive.
     */
    private int canvasWidth;
    private int canvasHeight;

    /**
     * The box: the style view's offset from the centre of this view, its scale and its rotation
     * in degrees (clockwise), both about its centre.
     */
    private float boxX;
    /**
     * The box is never reflected in the child's layout or View properties, only in drawing and
     * hit-testing.
     */
    private float boxY;
    private float boxScale = 1;
    private float boxRotation;

    public TypoView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.parseColor("#01bdc9"));
        // Two density-independent pixels: on a screen of density 3 the frame is 6 pixels wide.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onTypoSelected(TypoView.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onTypoEdit(TypoView.this);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The scroll distance is the previous position minus the current one, so it is
                // subtracted. A finger moving 10 pixels right gives dx -10, and boxX grows by 10
                // so the box follows the finger.
                boxX -= dx;
                boxY -= dy;
                invalidate();
                return true;
            }
        });
        // A finger held still and then moved still drags the box.
        gestures.setIsLongpressEnabled(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    Listener getListener() {
        return listener;
    }

    public List<TypoIcon> getIcons() {
        return icons;
    }

    public void setIcons(List<TypoIcon> icons) {
        this.icons = icons;
    }

    /**
     * Puts a new view of the style in the box. A null text keeps the current one.
     */
    public void setStyle(StyleObject style, String text) {
        if (text != null) this.text = text;
        // Leaves exactly one child, which everything else reads as getChildAt(0).
        removeAllViews();
        // This overload goes through the overridden addView below, which reapplies text, colour
        // and opacity. The box fields are left as they are, so the new view appears where the old
        // one was.
        addView(style.createView(getContext()), new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The canvas size on screen. When this view first gets its size (the canvas size times the
     * export scale), the box starts at that ratio, so its style view shows on the canvas at the
     * size it was made for.
     */
    public void setSize(int canvasWidth, int canvasHeight) {
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only for the first size (oldw 0), so later resizes keep the user's scale. For
        // example, a 2160x3840 view for a 1080x1920 canvas gives min(2, 2) = 2.
        if (oldw == 0 && canvasWidth > 0) {
            setBoxScale(Math.min((float) w / canvasWidth, (float) h / canvasHeight));
        }
    }

    /**
     * The box's width as shown in this view: the style view's width times the box scale.
     */
    public int getStWidth() {
        // Needs a child. A 200-pixel-wide style view at scale 1.5 gives 300.
        return Math.round(getChildAt(0).getWidth() * boxScale);
    }

    public int getStHeight() {
        return Math.round(getChildAt(0).getHeight() * boxScale);
    }

    /**
     * Scales the box so that its style view, measured now, fits in w x h as shown.
     */
    public void setSTSize(int w, int h) {
        View view = getChildAt(0);
        // The parent specs are exact, but measureChild combines them with the child's WRAP_CONTENT
        // into at-most limits. The measured size is therefore the content's own size, capped by
        // this view.
        measureChild(view, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        // The smaller ratio keeps the aspect. Measured at 200x100 and asked for 300x300, it takes
        // min(1.5, 3) = 1.5, so the box shows at 300x150.
        setBoxScale(Math.min((float) w / view.getMeasuredWidth(), (float) h / view.getMeasuredHeight()));
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        // Stored even with no style view, so refresh hands it to the next one added.
        this.color = color;
        OverlayFrameView view = styleView();
        if (view != null) view.setContentColor(color);
    }

    /**
     * The style view's opacity, 0 to 255. View.setAlpha(float) still fades the whole box.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        OverlayFrameView view = styleView();
        // Maps 0 to 255 onto 0 to 1: 128 gives about 0.5.
        if (view != null) view.setContentOpacity(alpha / 255f);
    }

    public String getText() {
        return text;
    }

    /**
     * Stores the text; updateText hands it to the style view.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void updateText() {
        OverlayFrameView view = styleView();
        // addView calls this only when text is set; a direct call passes whatever is stored, null
        // included.
        if (view != null) view.setTitle(text);
    }

    /**
     * Hands the colour and opacity to the style view again and lays it out anew.
     */
    public void refresh() {
        setColor(color);
        setAlpha(alpha);
        // Lays the child out again after the new colour and opacity.
        requestLayout();
    }

    public void setInEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Every style view added, also by StyleFragment, takes the box's place, text (if there is
     * one), colour and opacity.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The super call comes first because styleView reads child 0. setStyle empties the view
        // beforehand, so the new view is that child.
        super.addView(child, index, params);
        if (text != null) updateText();
        refresh();
    }

    private OverlayFrameView styleView() {
        View view = getChildAt(0);
        // Also null when the view is empty, since getChildAt(0) is then null. Colour, opacity and
        // text calls are then skipped.
        return view instanceof OverlayFrameView ? (OverlayFrameView) view : null;
    }

    float getBoxScale() {
        return boxScale;
    }

    /**
     * Takes any value with no bounds. Only invalidate is needed, because the scale acts at draw
     * time, not in layout.
     */
    void setBoxScale(float scale) {
        boxScale = scale;
        invalidate();
    }

    float getBoxRotation() {
        return boxRotation;
    }

    void setBoxRotation(float rotation) {
        boxRotation = rotation;
        invalidate();
    }

    /**
     * The box's centre in this view: the style view's laid-out centre plus the drag.
     */
    float getCentreX() {
        View view = getChildAt(0);
        // The laid-out centre does not move with the drag. For a 400-pixel child laid out at left
        // 340, this gives 340 + 200 + boxX.
        return view.getLeft() + view.getWidth() / 2f + boxX;
    }

    float getCentreY() {
        View view = getChildAt(0);
        return view.getTop() + view.getHeight() / 2f + boxY;
    }

    /**
     * Draws the style view moved, turned and scaled by the box, about its centre.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The pivot is the laid-out centre. Because the translate comes first, it lands on
        // getCentreX/getCentreY on screen, which matches what corners() and onBox compute.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        // Save and restore keep the transform off the frame and icons that dispatchDraw draws
        // after this.
        canvas.save();
        canvas.translate(boxX, boxY);
        canvas.rotate(boxRotation, x, y);
        canvas.scale(boxScale, boxScale, x, y);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    /**
     * Corners of the box as x, y pairs in icon gravity order: left-top, right-top, left-bottom,
     * right-bottom.
     */
    private float[] corners() {
        View view = getChildAt(0);
        float halfWidth = view.getWidth() * boxScale / 2;
        float halfHeight = view.getHeight() * boxScale / 2;
        double radians = Math.toRadians(boxRotation);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float[] points = new float[8];
        for (int i = 0; i < 4; i++) {
            // The index picks the corner signs: 0 gives (-,-), 1 (+,-), 2 (-,+), 3 (+,+), the same
            // order as icon gravity.
            float dx = i % 2 == 0 ? -halfWidth : halfWidth;
            float dy = i < 2 ? -halfHeight : halfHeight;
            // Rotates the corner offset by the same clockwise angle canvas.rotate uses with y
            // pointing down. At 90 degrees, the offset (-50, -20) becomes (20, -50), so the
            // left-top corner moves to the upper right.
            points[2 * i] = getCentreX() + dx * cos - dy * sin;
            points[2 * i + 1] = getCentreY() + dx * sin + dy * cos;
        }
        return points;
    }

    private boolean onBox(float x, float y) {
        View view = getChildAt(0);
        // Turns the point back by the box rotation, then tests it against the upright box. At 90
        // degrees, the offset (20, -50) maps back to (-50, -20), inside a box 100 by 40.
        double radians = Math.toRadians(-boxRotation);
        float dx = x - getCentreX();
        float dy = y - getCentreY();
        double ux = dx * Math.cos(radians) - dy * Math.sin(radians);
        double uy = dx * Math.sin(radians) + dy * Math.cos(radians);
        return Math.abs(ux) <= view.getWidth() * boxScale / 2
                && Math.abs(uy) <= view.getHeight() * boxScale / 2;
    }

    /**
     * Icons are tested in list order and the first hit wins, which decides the result when a small
     * box makes icons overlap.
     */
    private TypoIcon iconAt(float x, float y) {
        float[] points = corners();
        for (TypoIcon icon : icons) {
            if (icon.contains(x, y, points[2 * icon.gravity], points[2 * icon.gravity + 1])) return icon;
        }
        return null;
    }

    /**
     * A touch that begins on an icon (edit mode only) goes to its event, one on the box to the
     * drag and tap handling; one that begins elsewhere is left to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // With no style view there is nothing to hit-test, and every method below reads child
            // 0.
            if (getChildCount() == 0) return false;
            // Icons are tested before the box, so an icon lying over the box edge takes the touch.
            activeIcon = editMode ? iconAt(event.getX(), event.getY()) : null;
            // Returning false from ACTION_DOWN means no more events of this touch come here, so
            // the views below receive it.
            if (activeIcon == null && !onBox(event.getX(), event.getY())) return false;
        }
        if (activeIcon == null) {
            // Always consumes the event, whatever the detector returns, so the rest of the touch
            // keeps arriving.
            gestures.onTouchEvent(event);
            return true;
        }
        TypoIconEvent iconEvent = activeIcon.getIconEvent();
        // Only these three actions are forwarded; other actions, CANCEL among them, reach no icon
        // method.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                iconEvent.onActionDown(this, event);
                break;
            case MotionEvent.ACTION_MOVE:
                iconEvent.onActionMove(this, event);
                break;
            case MotionEvent.ACTION_UP:
                iconEvent.onActionUp(this, event);
                break;
        }
        return true;
    }

    /**
     * Out of edit mode only the style view is drawn, so a saved image has no handles.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The style view is drawn first, so the frame and icons sit on top of it.
        super.dispatchDraw(canvas);
        if (!editMode || getChildCount() == 0) return;
        View view = getChildAt(0);
        float halfWidth = view.getWidth() * boxScale / 2;
        float halfHeight = view.getHeight() * boxScale / 2;
        canvas.save();
        // The frame is drawn under rotation to line up with the turned child. Its size is scaled
        // by hand rather than through the canvas, so the stroke stays 2dp at any box scale.
        canvas.rotate(boxRotation, getCentreX(), getCentreY());
        canvas.drawRect(getCentreX() - halfWidth, getCentreY() - halfHeight,
                getCentreX() + halfWidth, getCentreY() + halfHeight, framePaint);
        canvas.restore();
        // The icons are drawn after the restore, at the rotated corner points, so their drawables
        // stay upright.
        float[] points = corners();
        for (TypoIcon icon : icons) {
            icon.draw(canvas, points[2 * icon.gravity], points[2 * icon.gravity + 1]);
        }
    }
}
