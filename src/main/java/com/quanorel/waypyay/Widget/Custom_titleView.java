package com.quanorel.waypyay.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import text.font.styling.TextStyler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanorel.waypyay.R;

/**
 * Title bar inflated from R.layout.title_view; its text comes from the first attribute of
 * R.styleable.Custom_titleView or from setText.
 */
public class Custom_titleView extends RelativeLayout {

    @Bind(R.id.title)
    TextView title;
    private String text;
    private Context context;

    public Custom_titleView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public Custom_titleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(
                attrs,
                R.styleable.Custom_titleView,
                0, 0);

        try {
            // Any failure reading the attribute is ignored, leaving text null and the title empty.
            text = array.getString(0);
        } catch (Exception e) {

        } finally {
            array.recycle();
        }
        this.context = context;
        init(context);
    }
    public Custom_titleView(Context context, AttributeSet attrs, int defStyles){
        super(context, attrs, defStyles);

        TypedArray array = context.obtainStyledAttributes(
                attrs,
                R.styleable.Custom_titleView,
                0, 0);

        try {
            text = array.getString(0);
        } catch (Exception e) {

        } finally {
            array.recycle();
        }
        this.context = context;
        init(context);
    }

    /**
     * Inflates title_view with this view as parent, so its children are added directly to this
     * layout, and binds title, so a view made in code can take setText at once.
     */
    public void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.title_view, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A view inflated from a layout gets here too; its text comes from the attribute.
        ButterKnife.bind(this);

        title.setText(text);
    }

    public void setText(String text){
        this.text = text;

        title.setText(text);
        TextStyler.applyToView(context, title, 1, true, true);
    }
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }
}
