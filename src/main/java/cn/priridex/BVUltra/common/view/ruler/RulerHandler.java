/*
 * Callbacks through which ruler components report errors, selection changes, cleared selections
 * and text labels placed at an x position.
 */
package cn.priridex.BVUltra.common.view.ruler;

public interface RulerHandler {

    void error(RulerError error);

    void selectChange(String startStr, int state,int days,String endStr);

    void clearSelect();

    void markText(String text, float x,String category);
}
