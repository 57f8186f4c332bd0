package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensalia.timecontrol.R;

/**
 * Stand-in for the view library (not served): a bar of three words, back, title (app:titleText)
 * and menu (app:menuText or setMenu), each click sent to the onItemClickListener.
 */
public class TitleBarView extends LinearLayout {
    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onBackClick(View view);

        void onMenuClick(View view);

        void onTitleClick(View view);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.colorPrimary);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        mBack = word("返回", 0);
        mTitle = word(array.getString(R.styleable.TitleBarView_titleText), 1);
        mMenu = word(array.getString(R.styleable.TitleBarView_menuText), 0);
        array.recycle();
        mTitle.setGravity(Gravity.CENTER);
    }

    private TextView word(String text, int weight) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        textView.setPadding(24, 24, 24, 24);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener == null) {
                    return;
                }
                if (view == mBack) {
                    mListener.onBackClick(view);
                } else if (view == mMenu) {
                    mListener.onMenuClick(view);
                } else {
                    mListener.onTitleClick(view);
                }
            }
        });
        addView(textView, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMenu(String menu) {
        mMenu.setText(menu);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
