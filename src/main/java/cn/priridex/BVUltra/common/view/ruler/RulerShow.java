package cn.priridex.BVUltra.common.view.ruler;

import java.util.List;

/** What a BlockView draws: the ruler's units from its start, the taken blocks and the one picked. */
public interface RulerShow {
    int getMaxUnitCount();

    int getRulerStartIndex();

    List<Block> getOccupyBlocks();

    Block getSelectedBlock();
}
