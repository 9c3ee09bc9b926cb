/*
 * Draws one row of a time ruler from a shared RulerShow: coloured rectangles for occupied ranges
 * and for the current selection, then tick marks on top. Unit index n maps to x = (n − ruler start
 * index) × unitWidth, and the row is unitHeight tall. Occupied blocks are painted first so the
 * selection covers them, and ticks come last so they stay visible over both. Only the
 * four-argument constructor sets rulerShow and the unit sizes. refresh only requests a redraw.
 */
package cn.priridex.BVUltra.common.view.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.priridex.BVUltra.R;

public class BlockView extends View {
    /**
     * 虚线的段数
     */
    private int dotted_count = 8;


    /**
     * 一个刻度的宽度
     */
    private int unitWidth;
    /**
     * 一个刻度的高度
     */
    private int unitHeight;


    private Paint paint;
    /**
     * 占用块数据
     */
    private RulerShow rulerShow;


    public BlockView(Context context) {
        super(context);
        init();
    }

    public BlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     * @param context
     * @param rulerShow
     */
    public BlockView(Context context, int unitWidth,int unitHeight,RulerShow rulerShow) {
        super(context);
        this.unitWidth=unitWidth;
        this.unitHeight=unitHeight;
        this.rulerShow = rulerShow;
        init();
    }

    /**
     * Called by every constructor. The single paint is reused, and its colour is reset before each
     * kind of shape is drawn.
     */
    public void init() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);
        setBackgroundResource(R.drawable.border_blockview);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawOccupyBlocks(canvas);
        drawSelectBlock(canvas);

        drawLine(canvas);
        super.onDraw(canvas);
    }

    public void refresh() {
        invalidate();
    }



    /**
     * 画占用的块
     *
     * @param canvas
     */
    private void drawOccupyBlocks(Canvas canvas) {
        // This loop writes back into the shared blocks. The end is clamped to maxUnitCount − 1 and
        // the start to 0, so with 48 units a block from 40 to 60 is stored as 40 to 47.
        for (Block block : rulerShow.getOccupyBlocks()) {
            // A block with both indexes at −1 counts as empty and is skipped before any clamping.
            if (block.getStartIndex() == -1 && block.getEndIndex() == -1) {
                continue;
            }
            if (block.getEndIndex() > rulerShow.getMaxUnitCount() - 1) {
                block.setEndIndex(rulerShow.getMaxUnitCount() - 1);
            }
            if (block.getStartIndex() < 0) {
                block.setStartIndex(0);
            }
            // The user's own meetings get a lighter blue than other people's meetings.
            if (block.isMyMeeting()) {
                drawBlock(block.getStartIndex(), block.getEndIndex(), 0xff7dbfff, canvas);
                Log.e("我的会议", "调用drawOccupyBlocks startIndex:" + block.getStartIndex() + " endIndex: " + block.getEndIndex());
            } else {
                drawBlock(block.getStartIndex(), block.getEndIndex(), 0xff6face9, canvas);
                Log.e("他人会议", "调用drawOccupyBlocks startIndex:" + block.getStartIndex() + " endIndex: " + block.getEndIndex());
            }
        }
    }

    /**
     * 画选择的块
     *
     * @param canvas
     */
    private void drawSelectBlock(Canvas canvas) {
        Block block = rulerShow.getSelectedBlock();
        // If only a start has been chosen (end is −1), a single unit is drawn. If the start is −1,
        // nothing is drawn.
        if (block.getStartIndex() != -1 && block.getEndIndex() == -1) {
            //如果结尾=-1
            drawBlock(block.getStartIndex(), block.getStartIndex(), 0xff5ec674, canvas);
        } else if (block.getStartIndex() != -1 && block.getEndIndex() != -1) {
            drawBlock(block.getStartIndex(), block.getEndIndex(), 0xff5ec674, canvas);
        }
    }

    /**
     * Indexes are inclusive. The rectangle runs from the left edge of the start unit to the right
     * edge of the end unit. For example, start 3, end 5, ruler start 2 and unitWidth 10 cover x
     * from 10 to 40.
     */
    private void drawBlock(int startIndex, int endIndex, int color, Canvas canvas) {
        paint.setColor(color);


        startIndex -= rulerShow.getRulerStartIndex();
        endIndex -= rulerShow.getRulerStartIndex();

        canvas.drawRect((float) startIndex * unitWidth, 0, (endIndex + 1) * unitWidth, unitHeight, paint);
    }


    /**
     * 画刻度
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        paint.setColor(0xffc1c1c1);
        // Even indexes get major marks and odd ones get small ticks. When i/2 is a multiple of 12,
        // a full-height line is drawn: solid if i/2 is a multiple of 24, dashed otherwise. For
        // example, i=24 is dashed, i=48 is solid, i=50 gets a big tick and i=51 a small tick.
        for (int i = rulerShow.getRulerStartIndex(); i < rulerShow.getMaxUnitCount(); i++) {
            if (i % 2 == 0) {
                //大刻度
                if ((i / 2) % 12 == 0) {
                    if ((i / 2) % 24 == 0) {
                        //实线
                        drawSolidLine(canvas, i);
                    } else {
                        //虚线
                        drawDottedLine(canvas, i);
                    }
                } else {
                    //大刻度线
                    drawBigScaleLine(canvas, i);
                }
            } else {
                //小刻度
                drawSmallScaleLine(canvas, i);

            }
        }
    }

    /**
     * 绘制小刻度线
     *
     * @param canvas
     */
    private void drawSmallScaleLine(Canvas canvas, int i) {
        // A small tick is two stubs, one across the top eighth of the row and one across the
        // bottom eighth, leaving the middle clear.
        canvas.drawLine((i - rulerShow.getRulerStartIndex()) * unitWidth, 0, (i - rulerShow.getRulerStartIndex()) * unitWidth, unitHeight / 8f, paint);
        canvas.drawLine((i - rulerShow.getRulerStartIndex()) * unitWidth, unitHeight * 7f / 8f, (i - rulerShow.getRulerStartIndex()) * unitWidth, unitHeight, paint);
    }

    /**
     * 绘制大刻度线
     *
     * @param canvas
     */
    private void drawBigScaleLine(Canvas canvas, int i) {
        // Same two-stub form as the small tick, but each stub is a fifth of the row height.
        canvas.drawLine((i - rulerShow.getRulerStartIndex()) * unitWidth, 0, (i - rulerShow.getRulerStartIndex()) * unitWidth, unitHeight / 5f, paint);
        canvas.drawLine((i - rulerShow.getRulerStartIndex()) * unitWidth, unitHeight * 4f / 5f, (i - rulerShow.getRulerStartIndex()) * unitWidth, unitHeight, paint);

    }

    /**
     * 绘制虚线
     *
     * @param canvas
     */
    private void drawDottedLine(Canvas canvas, int i) {
        for (int j = 0; j <= dotted_count; j++) {
            if (j % 2 == 0) {
                // Slice j spans from j/dotted_count to (j+1)/dotted_count of the height. The float
                // cast keeps the division from truncating to whole pixels.
                canvas.drawLine((i - rulerShow.getRulerStartIndex()) * unitWidth, (float) j * unitHeight / dotted_count,
                        (i - rulerShow.getRulerStartIndex()) * unitWidth, (float) (j + 1) * unitHeight / dotted_count, paint);
            }
        }
    }

    /**
     * 绘制实线
     *
     * @param canvas
     */
    private void drawSolidLine(Canvas canvas, int i) {
        canvas.drawLine((i - rulerShow.getRulerStartIndex()) * unitWidth, 0, (i - rulerShow.getRulerStartIndex()) * unitWidth, unitHeight, paint);
    }
}
