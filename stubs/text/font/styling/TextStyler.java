/*
 * Stand-in for the Myanmar text helper the app calls (under five names, all pointed here): it
 * gives text views a Myanmar Unicode typeface, the font file in the app's assets
 * (src/main/assets/NotoSansMyanmar-Regular.ttf). Written from its callers.
 *
 * The callers always pass textType 1 (the text is Unicode, the type SearchQueryUtils.getQueryType
 * gives as 1) and applyFont true; keepStyle says whether a bold or italic view stays so. They pass
 * TextViews (and Buttons, EditTexts), and also Toolbars and layouts holding TextViews, whose
 * TextViews are styled, and CollapsingToolbarLayouts, whose title is. Other views are left as they are.
 */
package text.font.styling;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TextStyler {

    /** The font file in the app's assets. */
    private static final String FONT_ASSET = "NotoSansMyanmar-Regular.ttf";
    /** The text type that has a font here: Myanmar Unicode. */
    private static final int UNICODE = 1;

    private static Typeface typeface;

    private TextStyler() {
    }

    /** The Myanmar typeface, loaded once. */
    private static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
        }
        return typeface;
    }

    public static void applyToView(Context context, View view, int textType, boolean applyFont, boolean keepStyle) {
        if (view == null || !applyFont || textType != UNICODE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            if (keepStyle && current != null && current.getStyle() != Typeface.NORMAL) {
                textView.setTypeface(getTypeface(context), current.getStyle());
            } else {
                textView.setTypeface(getTypeface(context));
            }
            return;
        }
        if (view instanceof CollapsingToolbarLayout) {
            ((CollapsingToolbarLayout) view).setCollapsedTitleTypeface(getTypeface(context));
            ((CollapsingToolbarLayout) view).setExpandedTitleTypeface(getTypeface(context));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyToView(context, group.getChildAt(i), textType, applyFont, keepStyle);
            }
        }
    }

    /** Styles every TextView of the activity's content view. */
    public static void applyToActivity(Activity activity, int textType, boolean applyFont, boolean keepStyle) {
        applyToView(activity, activity.findViewById(android.R.id.content), textType, applyFont, keepStyle);
    }
}
