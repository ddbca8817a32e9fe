package com.alvezo.minipool.pool8ball.engine;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

/**
 * Builds the table visuals from layouts loaded at once: the full-screen background ("back", from
 * ccs/board/back&lt;index&gt;.json) and the board layers ("boardhole" under everything, "board" with
 * the cloth and pockets, "boardfront" over the balls, from ccs/board/&lt;filepath&gt;.json), all
 * three in the 2870x1610 table space scaled and centred like the ball group.
 */
public class BoardBuilder {

    public static Group createBack(int backIndex) {
        return create("ccs/board/back" + backIndex + ".json");
    }

    public static Group createBoard(String filepath) {
        return create("ccs/board/" + filepath + ".json");
    }

    private static Group create(String path) {
        if (!MyAssets.getManager().isLoaded(path)) {
            MyAssets.getManager().load(path, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
            MyAssets.getManager().finishLoadingAsset(path);
        }
        return MyAssets.getManager().get(path, ManagerUIEditor.class).createGroup();
    }
}
