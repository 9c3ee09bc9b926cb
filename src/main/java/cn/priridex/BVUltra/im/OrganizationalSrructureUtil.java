/*
 * Shared holder for the loaded department entries and the contacts list's current page, page count
 * and row count.
 */
package cn.priridex.BVUltra.im;

import java.util.ArrayList;
import java.util.List;

import cn.priridex.BVUltra.model.ContactsMode;

/** The departments loaded so far and the paging of the contacts list. */
public class OrganizationalSrructureUtil {
    /**
     * One eager instance; all callers share its state.
     */
    private static final OrganizationalSrructureUtil INSTANCE = new OrganizationalSrructureUtil();
    private List<ContactsMode> allDepeData = new ArrayList<>();
    /**
     * The three counters start at 0 and are stored as given, with no range checks.
     */
    private int nowPage;
    private int pageCount;
    private int rowsCount;

    public static OrganizationalSrructureUtil getInstance() { return INSTANCE; }
    public List<ContactsMode> getAllDepeData() { return allDepeData; }
    /**
     * Null is replaced by an empty list; any other list is kept as passed, not copied.
     */
    public void setAllDepeData(List<ContactsMode> data) { allDepeData = data == null ? new ArrayList<>() : data; }
    public int getNowPage() { return nowPage; }
    public void setNowPage(int nowPage) { this.nowPage = nowPage; }
    public int getPageCount() { return pageCount; }
    public void setPageCount(int pageCount) { this.pageCount = pageCount; }
    public int getRowsCount() { return rowsCount; }
    public void setRowsCount(int rowsCount) { this.rowsCount = rowsCount; }
}
