package cn.priridex.BVUltra.common.view.ruler;

import com.prj.sdk.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.model.Meeting;

/** Maps meetings of a day onto the day's ruler of 48 half hours. */
public class RulerUtil {
    public static final int UNITS = 48;

    /** The half hour of the day date ("yyyy-MM-dd") that time falls in: 0 before it starts, 48 after it ends; endIndex rounds up. */
    public static int getBlockStartIndex(String date, Calendar time, boolean endIndex) {
        Calendar dayStart = DateUtil.str2Calendar(date, "yyyy-MM-dd");
        if (dayStart == null || time == null) {
            return 0;
        }
        long minutes = (time.getTimeInMillis() - dayStart.getTimeInMillis()) / 60000;
        if (minutes <= 0) {
            return 0;
        }
        int index = (int) (endIndex ? (minutes + 29) / 30 : minutes / 30);
        return Math.min(index, UNITS);
    }

    /** The blocks the meetings (start in GMT, duration in minutes) take on the day date. */
    public static List<Block> getBlocks(List<Meeting> meetings, String date) {
        List<Block> blocks = new ArrayList<>();
        if (meetings == null) {
            return blocks;
        }
        for (Meeting meeting : meetings) {
            Calendar start = DateUtil.str2Calendar(DateUtil.convert2LocalTime(meeting.getStartTime(), ""));
            if (start == null) {
                continue;
            }
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.MINUTE, meeting.getDuration());
            int startIndex = getBlockStartIndex(date, start, false);
            int endIndex = getBlockStartIndex(date, end, true) - 1;
            if (endIndex >= startIndex && startIndex < UNITS) {
                boolean mine = UserCache.getInstance().getUserId().equals(meeting.getUserId());
                blocks.add(new Block(startIndex, endIndex, mine));
            }
        }
        return blocks;
    }
}
