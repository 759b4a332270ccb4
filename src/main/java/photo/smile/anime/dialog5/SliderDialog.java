/*
 * Shows a window with one slider row above a tile picker, where picking a tile loads a preset
 * range, step, start value and output scale into the slider. Every slider move and every preset
 * load passes the slider value times the current scale, tagged with the current preset index, to
 * the abstract onSliderChanged. Tile picks take effect only while sliderEnabled is set.
 * setSliderMode(false) shows the window and sets that flag, and setSliderMode(true) hides the
 * window and clears it.
 */
package photo.smile.anime.dialog5;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public abstract class SliderDialog extends Window {
   private com.badlogic.gdx.scenes.scene2d.g ownerGroup;
   protected InputListener touchBlocker;
   private boolean sliderEnabled;
   /**
    * Multiplier applied to the raw slider value before it is reported; each preset sets it
    * together with sliderIndex.
    */
   private float sliderScale;
   private Table sliderTable;
   private Slider slider;
   private int sliderIndex;
   private TilePicker optionList;

   public SliderDialog(com.badlogic.gdx.scenes.scene2d.g owner) {
      super("", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
      // Added as a listener on each showDialog call; touchDown returns false, so this listener
      // does not take over the rest of the touch.
      this.touchBlocker = new InputListener() {
         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
         }
      };
      this.sliderEnabled = false;
      this.sliderScale = 1.0F;
      this.sliderIndex = 0;
      this.ownerGroup = owner;
      this.e0().d(1);
      this.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));
      this.e(Layout.width, 180.0F);
      this.c(-this.A() / 2.0F, Layout.bottomBarHeight + 70.0F + Layout.padding - 400.0F);
      this.f(false);
      this.d(2);
      this.d(true);
      this.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.j();
            return super.touchDown(event, x, y, pointer, button);
         }
      });
      this.sliderTable = new Table();
      this.sliderTable.e(Layout.width, Layout.cellHeight);
      // Until a preset is applied, the slider runs horizontally from 0 to 100 in steps of 1 and
      // starts at 50 with scale 1, so early moves report raw values such as 50.
      this.slider = new Slider(0.0F, 100.0F, 1.0F, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
      this.slider.m(50.0F);
      Cell sliderCell = this.sliderTable.e(this.slider);
      sliderCell.a(Layout.width, Layout.cellHeight);
      sliderCell.a(0.0F, 15.0F, 0.0F, 15.0F);
      sliderCell.h();
      // Reads the slider's current value on every change, so with preset 3 at value 45 the report
      // is 45 times 0.005, which is 0.225.
      this.slider.b(new ChangeListener() {
         public void changed(ChangeListener.ChangeEvent event, Actor actor) {
            SliderDialog.this.onSliderChanged(SliderDialog.this.sliderIndex, SliderDialog.this.slider.S() * SliderDialog.this.sliderScale);
         }
      });
      this.optionList = new TilePicker(owner) {
         public void onTileSelected(int index) {
            // Ignored while sliderEnabled is false, that is, until setSliderMode(false) has shown
            // the window.
            if(SliderDialog.this.sliderEnabled) {
               SliderDialog.this.applyPreset(index);
            }

         }
      };
      Cell tableCell = this.e(this.sliderTable);
      tableCell.a(Layout.width, Layout.cellHeight);
      tableCell.h();
      Cell pickerCell = this.e(this.optionList);
      pickerCell.a(Layout.width, 120.0F);
      pickerCell.a(0.0F, 15.0F, 0.0F, 15.0F);
   }

   /**
    * Index and scale are stored before the range and value change, so any change callback raised
    * by those calls already reports the new pair. The explicit call afterwards reports the
    * preset's start value in any case.
    */
   private void applySlider(float min, float max, float step, float value, float scale, int index) {
      this.sliderIndex = index;
      this.sliderScale = scale;
      this.slider.f(min, max);
      this.slider.l(step);
      this.slider.m(value);
      this.onSliderChanged(index, this.slider.S() * this.sliderScale);
   }

   private void setTableVisible(int index) {
      // Only index 0 passes false; every other index, unknown ones included, passes true.
      this.sliderTable.b(index != 0);
   }

   // Sets range, step, default value and output scale of the slider for the chosen option.
   private void applyPreset(int index) {
      this.setTableVisible(index);
      float min;
      float max;
      float step;
      float value;
      float scale;
      // Indices 1 and 2 share their values with 13 to 15; index 1 reports 30 times 0.01, which is
      // 0.3, on load.
      if(index == 1 || index == 2) {
         min = 10.0F;
         max = 90.0F;
         step = 1.0F;
         value = 30.0F;
         scale = 0.01F;
      } else if(index == 3) {
         min = 20.0F;
         max = 100.0F;
         step = 1.0F;
         value = 45.0F;
         scale = 0.005F;
      } else if(index == 4) {
         min = 0.0F;
         max = 80.0F;
         step = 1.0F;
         value = 50.0F;
         scale = 0.01F;
      } else if(index == 5) {
         min = -100.0F;
         max = 100.0F;
         step = 1.0F;
         value = 0.0F;
         scale = 0.01F;
      } else if(index == 6) {
         min = 1.0F;
         max = 100.0F;
         step = 1.0F;
         value = 0.0F;
         scale = 0.001F;
      } else if(index == 7 || index == 8 || index == 9) {
         min = 0.0F;
         max = 50.0F;
         // Half steps with scale 0.1 give outputs from 0 to 5 in steps of 0.05; index 7 starts at
         // 20 and so reports 2.0.
         step = 0.5F;
         value = 20.0F;
         scale = 0.1F;
      } else if(index == 10) {
         min = 0.0F;
         max = 50.0F;
         step = 0.5F;
         value = 5.0F;
         scale = 0.1F;
      } else if(index == 11) {
         min = 0.0F;
         max = 100.0F;
         step = 1.0F;
         value = 100.0F;
         scale = 0.01F;
      } else if(index == 12) {
         // With scale 1, index 12 reports the whole numbers 1 to 30 unchanged.
         min = 1.0F;
         max = 30.0F;
         step = 1.0F;
         value = 1.0F;
         scale = 1.0F;
      } else if(index == 13 || index == 14 || index == 15) {
         min = 10.0F;
         max = 90.0F;
         step = 1.0F;
         value = 30.0F;
         scale = 0.01F;
      } else if(index == 16 || index == 17 || index == 18 || index == 19 || index == 20 || index == 21) {
         min = 0.0F;
         max = 100.0F;
         step = 1.0F;
         value = 30.0F;
         scale = 0.01F;
      } else {
         // Any index not listed above, such as 0, a negative value or anything above 21, loads the
         // 0 to 100 default and reports under index 0. For non-zero indices the table stays
         // visible, because setTableVisible has already run.
         this.applySlider(0.0F, 100.0F, 1.0F, 50.0F, 0.01F, 0);
         return;
      }

      this.applySlider(min, max, step, value, scale, index);
   }

   public abstract void onSliderChanged(int index, float value);

   public void showDialog(com.badlogic.gdx.scenes.scene2d.g stage) {
      this.j();
      this.c(this.touchBlocker);
      stage.a(this);
   }

   public void hideDialog(com.badlogic.gdx.scenes.scene2d.g stage) {
      this.I();
   }

   /**
    * True hides the window and clears the flag; false sets the flag only after the window has been
    * added to the owner group.
    */
   public void setSliderMode(boolean enabled) {
      if(enabled) {
         this.sliderEnabled = false;
         this.hideDialog(this.ownerGroup);
      } else {
         this.showDialog(this.ownerGroup);
         this.sliderEnabled = true;
      }

   }

   public boolean isSliderEnabled() {
      return this.sliderEnabled;
   }

   public void reset() {
      // Index 0 takes the fallback branch: it hides the slider row and loads 0 to 100 at 50 with
      // scale 0.01, which reports 0.5 for index 0.
      this.applyPreset(0);
      this.optionList.selectFirst();
   }
}
