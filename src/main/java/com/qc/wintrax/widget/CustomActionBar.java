/*
 * Builds a title bar from the custom_action_bar layout. The two-argument constructor inflates that
 * layout into this RelativeLayout and caches its left image, right image, centre text and right
 * text. It then wires click handlers that forward to listener fields, which are read at click
 * time. Callers change images, texts, colour, visibility and enabled state through thin setters
 * that act directly on the cached children. The one-argument constructor inflates nothing, so
 * every child field stays null.
 */
package com.qc.wintrax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qc.wintrax.R;

public class CustomActionBar extends RelativeLayout {

    private ImageView leftImage;
    private ImageView rightImage;
    private TextView textView;
    private TextView textRight;

    /**
     * Only swaps the stored reference. The given view is not added to this layout and gets no
     * forwarding listener, though later setters will act on it.
     */
    public void setLeftImage(ImageView leftImage) {
        this.leftImage = leftImage;
    }

    public void setRightImage(ImageView rightImage) {
        this.rightImage = rightImage;
    }

    public void setTextRight(TextView textRight) {
        this.textRight = textRight;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getTextRight() {
        return textRight;
    }

    public TextView getTextView() {
        return textView;
    }

    public CustomActionBar(Context context) {
        super(context);
    }

    public CustomActionBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true as the third argument attaches the inflated views as children of the bar,
        // so the findViewById calls below can locate them.
        LayoutInflater.from(context).inflate(R.layout.custom_action_bar, this, true);
        leftImage = (ImageView) findViewById(R.id.leftImage);
        rightImage = (ImageView) findViewById(R.id.rightImage);
        textView = (TextView) findViewById(R.id.textView);
        textRight = (TextView) findViewById(R.id.rightTxt);

        // Reads onLeftImageClickListener when clicked rather than when wired, so a listener
        // assigned to the field later still receives clicks; a null field makes the click do
        // nothing.
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftImageClickListener != null) {
                    onLeftImageClickListener.onClick(v);
                }
            }
        });

        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightImageClickListener != null) {
                    onRightImageClickListener.onClick(v);
                }
            }
        });

        textRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightTextClickListener != null) {
                    onRightTextClickListener.onClick(v);
                }
            }
        });
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setTextView(String text) {
        textView.setText(text);
    }

    public void setRightTextView(String text) {
        textRight.setText(text);
    }

    public void setRightTextColor(int color) {
        textRight.setTextColor(color);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRightTextVisibility(int visibility) {
        textRight.setVisibility(visibility);
    }

    public void setTextViewVisibility(int visibility) {
        textView.setVisibility(visibility);
    }

    public void setRightImageVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    /**
     * Toggles focus and enabled state together, so a disabled right text neither takes focus nor
     * responds to clicks.
     */
    public void setRightTextEnabled(boolean Enabled) {
        textRight.setFocusable(Enabled);
        textRight.setEnabled(Enabled);
    }

    View.OnClickListener onLeftImageClickListener;

    /**
     * Besides storing l, installs it straight on the child, replacing the forwarding handler set
     * in the constructor. The null check covers a bar built with the one-argument constructor.
     */
    public void setOnLeftImageClickListener(View.OnClickListener l) {
        this.onLeftImageClickListener = l;
        if (leftImage != null) {
            leftImage.setOnClickListener(l);
        }
    }

    View.OnClickListener onRightImageClickListener;

    public void setOnRightImageClickListener(View.OnClickListener l) {
        this.onRightImageClickListener = l;
        if (rightImage != null) {
            rightImage.setOnClickListener(l);
        }
    }

    View.OnClickListener onRightTextClickListener;

    public void setOnRightTextClickListener(View.OnClickListener l) {
        this.onRightTextClickListener = l;
        if (textRight != null) {
            textRight.setOnClickListener(l);
        }
    }
}
