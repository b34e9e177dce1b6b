// Stand-in for the OverflowPagerIndicator library: one dot per item of the attached list, the current one highlighted.
package cz.intik.overflowindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OverflowPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot = 8 * getResources().getDisplayMetrics().density;
    private RecyclerView recyclerView;
    private int current;

    public OverflowPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                requestLayout();
                invalidate();
            }
        });
        requestLayout();
    }

    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    private int count() {
        return recyclerView == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (count() * 2 * dot), widthMeasureSpec), resolveSize((int) dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - count() * 2 * dot) / 2;
        // One dot is drawn for each item, however many there are, unlike the
        // OverflowPagerIndicator library, which shows a limited number of dots and shrinks those
        // at the edges.
        for (int i = 0; i < count(); i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(left + (2 * i + 1) * dot, getHeight() / 2f, dot / 2, paint);
        }
    }
}
