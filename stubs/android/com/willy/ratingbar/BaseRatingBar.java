// Stand-in for SimpleRatingBar's BaseRatingBar: five stars drawn as circles; touching star i sets
// the rating to i and reports it to the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rating bar of five stars. Stars up to the rating are drawn filled, the rest grey.
 */
public class BaseRatingBar extends View {
    private static final int NUM_STARS = 5;
    private static final int STAR_SIZE_DP = 40;

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRatingChangeListener onRatingChangeListener;
    private float rating;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    /** Keeps the rating within 0..5; an unchanged rating is not reported again. */
    protected void setRating(float rating, boolean fromUser) {
        rating = Math.max(0, Math.min(NUM_STARS, rating));
        if (rating == this.rating) {
            return;
        }
        this.rating = rating;
        invalidate();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, rating, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (STAR_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * NUM_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = starWidth();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(cell, height) * 0.4f;
        float centerY = getPaddingTop() + height / 2;
        for (int i = 0; i < NUM_STARS; i++) {
            paint.setColor(i + 1 <= rating ? 0xFFFFC107 : 0xFFBDBDBD);
            canvas.drawCircle(getPaddingLeft() + cell * (i + 0.5f), centerY, radius, paint);
        }
    }

    /** A touch released over star i (1..5) sets the rating to i, reported as from the user. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int star = (int) ((event.getX() - getPaddingLeft()) / starWidth()) + 1;
            setRating(Math.max(1, Math.min(NUM_STARS, star)), true);
            performClick();
        }
        return true;
    }

    private float starWidth() {
        return Math.max(1f, (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS);
    }
}
