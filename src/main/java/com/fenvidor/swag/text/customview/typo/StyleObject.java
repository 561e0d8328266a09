/*
 * Maps a style number to a new OverlayFrameView subclass with one switch; each call builds a fresh
 * view, so the caller owns what it gets. StyleController creates these from the fragment's
 * selection and with number 1 for the first box. Any number without a case, 28 as well as 0,
 * negatives or anything above, falls to the default BannerTextView, so no input throws here.
 */
package com.fenvidor.swag.text.customview.typo;

import android.content.Context;

import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.card.BannerTextView;
import com.fenvidor.swag.text.View.card.DualTextView;
import com.fenvidor.swag.text.View.card.QuadTextBannerView;
import com.fenvidor.swag.text.View.card.QuadTextPanel;
import com.fenvidor.swag.text.View.card.SextupleTextPanel;
import com.fenvidor.swag.text.View.card.StackedTextView;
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

/**
 * One of the 28 text styles: its number (1 to 28, StyleFragment's order) and its view.
 */
public class StyleObject {

    /**
     * Fixed at creation; a different style needs a new StyleObject.
     */
    private final int number;

    /**
     * Not checked: any int is accepted, and a number out of range only shows as the default view
     * in createView.
     */
    public StyleObject(int number) {
        this.number = number;
    }

    /**
     * A new view of this style, in StyleFragment's numbering.
     */
    public OverlayFrameView createView(Context context) {
        // The cases follow the style order, so inserting a style means renumbering every case
        // after it and the fragment's options to match.
        switch (number) {
            case 1:
                // Style 1, the one StyleController gives the first text box and the one getStyle
                // falls back to.
                return new DoubleTextLayout(context);
            case 2:
                return new TripleFlatChoiceView(context);
            case 3:
                return new ThreeRowPanel(context);
            case 4:
                return new ThreeChoiceView(context);
            case 5:
                return new FourChoiceView(context);
            case 6:
                return new SixChoiceView(context);
            case 7:
                return new BracedTextLayout(context);
            case 8:
                return new TextPanelLarge(context);
            case 9:
                return new QuadTextLayout(context);
            case 10:
                return new FourRowPanel(context);
            case 11:
                return new TextPanelCompact(context);
            case 12:
                return new TextPanelWide(context);
            case 13:
                return new FiveRowPanel(context);
            case 14:
                return new FourRowWidePanel(context);
            case 15:
                return new FiveChoiceView(context);
            case 16:
                return new SmallTileLayout(context);
            case 17:
                return new LargeTileLayout(context);
            case 18:
                return new TripleTextLayout(context);
            case 19:
                return new MediumTileLayout(context);
            case 20:
                return new QuadChoiceView(context);
            case 21:
                return new TripleChoiceView(context);
            case 22:
                // From style 22 on, the views come from the card package; styles 1 to 21 all come
                // from tiles.
                return new SextupleTextPanel(context);
            case 23:
                return new QuadTextPanel(context);
            case 24:
                return new DualTextView(context);
            case 25:
                return new StackedTextView(context);
            case 26:
                return new TripleTextPanel(context);
            case 27:
                return new QuadTextBannerView(context);
            default:
                // Style 28 has no case of its own; it and every unmatched number land here.
                return new BannerTextView(context);
        }
    }
}
