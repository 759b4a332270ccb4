/*
 * Builds a row of four tappable picture options that all draw the same image from girl.jpg, each
 * through its own shader index and U offset. A tap flips that option's selected state and then
 * calls the abstract onSelect with the option's number, 1 to 4, leaving the subclass to react.
 * Options toggle independently, so any mix of them can be selected at once.
 */
package photo.smile.anime.dialog6;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.effects.ShaderGroup;
import photo.smile.anime.ui.support.Layout;

public abstract class PhotoChoicePanel extends Table {

    /**
     * Gates both the toggle and the onSelect call in every option listener; no code in this class
     * sets it to false.
     */
    private boolean selectable = true;
    private Table optionTable;
    private ScrollPane scrollPane;
    /**
     * Public so the owning dialog can read each option's isSelected state; onSelect numbers 1 to 4
     * match these in declaration order.
     */
    public ShaderGroup firstOption, secondOption, thirdOption, fourthOption;
    private com.badlogic.gdx.graphics.g2d.h texture;
    public PhotoChoicePanel(com.badlogic.gdx.scenes.scene2d.g stage) {
        super(GameResources.getInstance().assetLoader.assets.
                a(GameResources.getInstance().assetLoader.skinPath, Skin.class));


        optionTable = new Table();
        scrollPane = new ScrollPane(optionTable);
        scrollPane.b(false,false);
        scrollPane.c(false,true);

        e(Layout.width, 120);

        // One region over a single Texture is shared by all four options, so they show the same
        // picture and differ only in the shader settings below.
        texture = new com.badlogic.gdx.graphics.g2d.h(new Texture("girl.jpg"));
        firstOption = new ShaderGroup(texture);
        secondOption = new ShaderGroup(texture);
        thirdOption = new ShaderGroup(texture);
        fourthOption = new ShaderGroup(texture);


        firstOption.setUseShader(true);
        secondOption.setUseShader(true);
        thirdOption.setUseShader(true);
        fourthOption.setUseShader(true);


        firstOption.setShaderIndex(22);
        secondOption.setShaderIndex(12);
        thirdOption.setShaderIndex(11);
        fourthOption.setShaderIndex(1);


        firstOption.setUOffset(0.1f);
        secondOption.setUOffset(1f);
        thirdOption.setUOffset(1f);
        fourthOption.setUOffset(0.3f);


        // Toggling runs before onSelect, so the callback already sees the new isSelected value;
        // AdjustDialog relies on this to decide whether to place the option's slider.
        firstOption.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(selectable){
                    toggle(firstOption);
                    onSelect(1);
                }
            }
        });
        secondOption.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(selectable){
                    toggle(secondOption);
                    onSelect(2);
                }
            }
        });
        thirdOption.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(selectable){
                    toggle(thirdOption);
                    onSelect(3);
                }
            }
        });
        fourthOption.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(selectable){
                    toggle(fourthOption);
                    onSelect(4);
                }
            }
        });

        firstOption.setScaling(Scaling.fit);
        secondOption.setScaling(Scaling.fit);
        thirdOption.setScaling(Scaling.fit);
        fourthOption.setScaling(Scaling.fit);


        Cell cell = optionTable.e(firstOption);
        // Each option gets a quarter of Layout.width by 120; with a width of 480 that is 120 by
        // 120 per option, the four together spanning the row.
        cell.a(Layout.width / 4, 120);
        cell.a(3, 1,3,1);

        cell  = optionTable.e(secondOption);
        cell.a(Layout.width / 4, 120);
        cell.a(3, 1,3,1);

        cell  = optionTable.e(thirdOption);
        cell.a(Layout.width / 4, 120);
        cell.a(3, 1,3,1);

        cell  = optionTable.e(fourthOption);
        cell.a(Layout.width / 4, 120);
        cell.a(3, 1,3,1);


        Cell cell2 = e(optionTable);
        cell2.a(1,5,1,5);

        // The panel passes itself to stage.a() as its last construction step, after every option
        // is wired.
        stage.a(this);

    }

    /**
     * A second tap on the same option undoes the first.
     */
    private void toggle(ShaderGroup option){
        option.setSelected(!option.isSelected());
    }
    /**
     * Receives the option number after its toggle; the panel itself does nothing more with the
     * tap.
     */
    public abstract void onSelect(int index);

}
