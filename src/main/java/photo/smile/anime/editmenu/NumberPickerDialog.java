/*
 * A window of nine touchable labels, three per row, plus a cancel image. It hands a chosen int to
 * the abstract onValueChosen and highlights one label through selectValue. Touches act only while
 * editMode is true, and setEditMode is the only place that changes it: false shows the window and
 * allows picks, true blocks picks and hides it. The constructor leaves editMode false and
 * labelEight selected, so a new dialog ignores touches until setEditMode(false) is called, as
 * EditMenuController does from onImageFx.
 */
package photo.smile.anime.editmenu;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

/**
 * Dialog with a 3x3 grid of labels; touching a label reports a value
 * through {@link #onValueChosen(int)} and marks the label as selected.
 */

public abstract class NumberPickerDialog extends Window
{
    /**
     * Returns false from touchDown, so under the InputListener contract this listener does not
     * take the later drag and up events of that touch. It has the same shape as the listener in
     * ActionPanel.
     */
    protected InputListener consumeTouchListener = new InputListener()
    {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
        {
            event.a();
            return false;
        }
    };
    /**
     * Starts false, so label touches are ignored until setEditMode(false) runs; setEditMode(true)
     * clears it again.
     */
    private boolean editMode = false;
    private g stage;
    private Image cancelButton;
    private Label labelTen;
    private Label labelTwo;
    private Label labelEighteen;
    private Label labelEight;
    private Label labelOne;
    private Label labelSixteen;
    private Label labelTwelve;
    private Label labelFour;
    private Label labelTwenty;
    private Table labelTable;

    public NumberPickerDialog(g stage)
    {
        super("", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class));
        this.stage = stage;
        e0().d(1);
        // background
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class).a("dialogmoi"));
        // set size to width of screen and 260px
        e(Layout.width, 260f);
        // center horizontally, fixed offset vertically
        c(-A() / 2f, Layout.bottomBarHeight + 70 + Layout.padding - 400f);

        f(false);
        // top align
        d(2);
        d(true);


        // buttons
        cancelButton = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasName, TextureAtlas.class).b("cancel"));

        // labels
        labelTen = new Label("ABC", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class));
        labelTwo = new Label("ABC", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class));
        labelEighteen = new Label("ABC", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class));
        labelEight = new Label("ABC", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class));
        labelOne = new Label("ABC", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class));
        labelSixteen = new Label("ABC", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class));
        labelTwelve = new Label("ABC", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class));
        labelFour = new Label("ABC", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class));
        labelTwenty = new Label("ABC", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class));

        // These numbers are the same set that selectValue tests for: 1, 2, 4, 8, 10, 12, 16, 18
        // and 20. Any other value would fall back to labelOne there.
        labelTen.d(10);
        labelTwo.d(2);
        labelEighteen.d(18);
        labelEight.d(8);
        labelOne.d(1);
        labelSixteen.d(16);
        labelTwelve.d(12);
        labelFour.d(4);
        labelTwenty.d(20);

        // Cancel goes through setEditMode(true), so it both blocks picks and hides the window, and
        // no value is reported.
        cancelButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                // hide dialog
                setEditMode(true);
            }
        });


        // Each label listener does nothing unless editMode is true. When it is, the listener
        // reports a value to onValueChosen first and marks its own label second. It returns false,
        // so the touch is not claimed.
        labelTen.b(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (editMode)
                {
                    onValueChosen(labelTwelve.O());
                    selectValue(labelTen.O());
                }
                return false;
            }
        });
        labelTwo.b(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (editMode)
                {
                    onValueChosen(labelFour.O());
                    selectValue(labelTwo.O());
                }
                return false;
            }
        });
        labelEighteen.b(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (editMode)
                {
                    onValueChosen(labelTwenty.O());
                    selectValue(labelEighteen.O());
                }
                return false;
            }
        });
        labelEight.b(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (editMode)
                {
                    onValueChosen(labelEight.O());
                    selectValue(labelEight.O());
                }
                return false;
            }
        });
        labelOne.b(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (editMode)
                {
                    onValueChosen(labelOne.O());
                    selectValue(labelOne.O());
                }
                return false;
            }
        });
        labelSixteen.b(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (editMode)
                {
                    onValueChosen(labelSixteen.O());
                    selectValue(labelSixteen.O());
                }
                return false;
            }
        });
        labelTwelve.b(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (editMode)
                {
                    onValueChosen(labelTen.O());
                    selectValue(labelTwelve.O());
                }
                return false;
            }
        });
        labelFour.b(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (editMode)
                {
                    onValueChosen(labelTwo.O());
                    selectValue(labelFour.O());
                }
                return false;
            }
        });
        labelTwenty.b(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (editMode)
                {
                    onValueChosen(labelEighteen.O());
                    selectValue(labelTwenty.O());
                }
                return false;
            }
        });

        // The nine labels go into a nested Table rather than directly into the window.
        labelTable = new Table();
        labelTable.d(10, 0, 0, 0);
        labelTable.d(2);
        labelTable.e(Layout.width - 50, 180);
        labelTable.center();
        // Cell sizes are computed once, here, from labelTable.A() and labelTable.o() as they stand
        // after the call above. Later changes to the table do not rescale these cells.
        labelTable.e(labelTen).a(labelTable.A() / 3, labelTable.o() / 3);
        labelTable.e(labelTwo).a(labelTable.A() / 3, labelTable.o() / 3);
        // h() follows every third label, matching the 3x3 grid of the class comment, read in call
        // order as 10 2 18, then 8 1 16, then 12 4 20.
        labelTable.e(labelEighteen).a(labelTable.A() / 3, labelTable.o() / 3).h();
        labelTable.e(labelEight).a(labelTable.A() / 3, labelTable.o() / 3);
        labelTable.e(labelOne).a(labelTable.A() / 3, labelTable.o() / 3);
        labelTable.e(labelSixteen).a(labelTable.A() / 3, labelTable.o() / 3).h();
        labelTable.e(labelTwelve).a(labelTable.A() / 3, labelTable.o() / 3);
        labelTable.e(labelFour).a(labelTable.A() / 3, labelTable.o() / 3);
        labelTable.e(labelTwenty).a(labelTable.A() / 3, labelTable.o() / 3).h();

        cancelButton.setScaling(Scaling.fit);

        Cell tableCell = e(labelTable);
        // Built from labelTable.A() less 50 and from 210, compared with the 180 passed to
        // labelTable.e above.
        tableCell.a(labelTable.A() - 50, 210);
        tableCell.a(1f, 0f, 1f, 0f).h();
        e(cancelButton).a(100, 40);

        setupHook();
        // The initial selection is labelEight, whose number 8 matches a branch in selectValue.
        selectValue(8);
    }

    private void setupHook()
    {
    }

    /**
     * Called from setEditMode(false) before editMode becomes true, so the window opens before
     * picks are allowed.
     */
    public void show(g stage)
    {
        j();
        c(consumeTouchListener);
        stage.a(this);
    }

    /**
     * Called from setEditMode(true) only after editMode has been cleared.
     */
    public void hide(g stage)
    {
        I();
    }

    /**
     * Receives the int that a touch listener above read from a label's O(). EditMenuController
     * forwards it to editorHost.setOpacity.
     */
    public abstract void onValueChosen(int number);

    /**
     * Passes false to all nine labels, then true to exactly one, so one label is marked after
     * every call. Example: selectValue(16) marks labelSixteen, while selectValue(7) or
     * selectValue(0) matches no branch and marks labelOne.
     */
    public void selectValue(int number)
    {
        labelTen.a(false);
        labelTwo.a(false);
        labelEighteen.a(false);
        labelEight.a(false);
        labelOne.a(false);
        labelSixteen.a(false);
        labelTwelve.a(false);
        labelFour.a(false);
        labelTwenty.a(false);

        Actor selected;

        if (number == 10)
            selected = labelTen;
        else if (number == 2)
            selected = labelTwo;
        else if (number == 18)
            selected = labelEighteen;
        else if (number == 8)
            selected = labelEight;
        else if (number == 1)
            selected = labelOne;
        else if (number == 16)
            selected = labelSixteen;
        else if (number == 12)
            selected = labelTwelve;
        else if (number == 4)
            selected = labelFour;
        else if (number == 20)
            selected = labelTwenty;
        else selected = labelOne;

        // set selected
        selected.a(true);
    }

    /**
     * true clears editMode and then hides the window. false shows the window and then sets
     * editMode. Because of this order, picks are never on while this method has left the window
     * closed.
     */
    public void setEditMode(boolean canEdit)
    {
        if (canEdit)
        {
            editMode = false;
            hide(stage);
        } else
        {
            show(stage);
            editMode = true;
        }
    }
}
