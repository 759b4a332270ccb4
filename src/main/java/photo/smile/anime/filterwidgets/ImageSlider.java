/*
 * A Slider whose own style takes its knob from the skin's "default-slider-knob" region. Each of
 * the three background methods sets the current style's background to the skin's "vohinh" region,
 * and the three have identical bodies.
 */
package photo.smile.anime.filterwidgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import photo.smile.anime.asset.GameResources;

public class ImageSlider extends Slider {

    /**
     * Created per instance with only a knob; the background is added later by one of the methods
     * below.
     */
    private Slider.SliderStyle sliderStyle;

    /**
     * mex and mey are passed to Slider as its minimum and maximum.
     */
    public ImageSlider(float mex, float mey, float step, boolean vertical, Skin skin){
        super(mex, mey, step, vertical, skin);
        sliderStyle = new Slider.SliderStyle();
        sliderStyle.knob = new TextureRegionDrawable(
                new TextureRegion(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).d("default-slider-knob"))
        );
        a(sliderStyle);
        c(true);
    }

    /**
     * FilterDialog calls this method, resetBackground and reloadBackground on its three sliders,
     * giving each the same background.
     */
    public void refreshBackground() {
        getStyle().background = new TextureRegionDrawable(
                new TextureRegion(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).d("vohinh")));
    }


    public void resetBackground(){
        getStyle().background = new TextureRegionDrawable(
                new TextureRegion(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).d("vohinh")));
    }
    public void reloadBackground(){
        getStyle().background = new TextureRegionDrawable(
                new TextureRegion(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).d("vohinh")));
    }
}
