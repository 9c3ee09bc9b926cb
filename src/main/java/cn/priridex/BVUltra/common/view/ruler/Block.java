/*
 * A mutable span on the day ruler. Its first and last half-hour index can be reset later, while
 * the own-meeting flag is fixed once it is built.
 */
package cn.priridex.BVUltra.common.view.ruler;

/** A stretch of the day's ruler, in half hours from 00:00 (0 to 47), both ends included. */
public class Block {
    private int startIndex;
    private int endIndex;
    private boolean myMeeting;

    /**
     * Nothing here checks the range. RulerUtil.getBlocks only builds blocks where 0 ≤ start ≤ end
     * ≤ 47.
     */
    public Block(int startIndex, int endIndex, boolean myMeeting) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.myMeeting = myMeeting;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public boolean isMyMeeting() {
        return myMeeting;
    }
}
