/*
 * Builds a bottom button bar, a slider dialog, a name table and a colour adjust menu on one stage,
 * and routes the bar's button presses between them. Adjust-menu changes reach the shared game
 * callback as tint values, and slider changes reach it as layer scales, both through the
 * GameResources singleton. Subclasses decide what Cancel and Go do by implementing onDismiss and
 * onOpen.
 */
package photo.smile.anime.dialog5;

import photo.smile.anime.asset.GameResources;

public abstract class DialogController {
   public ButtonBar panel;
   private com.badlogic.gdx.scenes.scene2d.g stage;
   private AdjustDialog sideMenu;
   private SliderDialog sliderDialog;
   private NameSelectTable toolbar;

   /**
    * The panel is built first, but its callbacks dereference sliderDialog, sideMenu and toolbar,
    * which are assigned only afterwards, so no bar callback may run before this constructor
    * returns.
    */
   public DialogController(com.badlogic.gdx.scenes.scene2d.g stage) {
      this.stage = stage;
      this.createPanel();
      this.createDialogs();
      this.createSideMenu();
   }

   private void createSideMenu() {
      this.sideMenu = new AdjustDialog(this.stage) {
         public void onValuesChanged(float gamma, float hue, float saturation) {
            GameResources.getInstance().gameCallback.setTint(gamma, hue, saturation);
         }
      };
   }

   private void createPanel() {
      this.panel = new ButtonBar(this.stage) {
         public void onAdjust() {
            DialogController.this.sliderDialog.setSliderMode(true);
            DialogController.this.sideMenu.setMinimized(DialogController.this.sideMenu.isShown());
            DialogController.this.toolbar.setActive(DialogController.this.toolbar.isActive());
         }

         public void onCancel() {
            DialogController.this.onDismiss();
         }

         public void onReset() {
            DialogController.this.sliderDialog.reset();
            DialogController.this.sideMenu.resetSliders();
         }

         // Toggles the slider dialog: if it is enabled, passing true hides and disables it; if it
         // is not, passing false shows and enables it.
         public void onFx() {
            DialogController.this.sideMenu.setMinimized(true);
            DialogController.this.toolbar.setActive(true);
            DialogController.this.sliderDialog.setSliderMode(DialogController.this.sliderDialog.isSliderEnabled());
         }

         public void onGo() {
            DialogController.this.onOpen();
         }
      };
   }

   private void createDialogs() {
      this.toolbar = new NameSelectTable(this.stage) {
      };
      this.sliderDialog = new SliderDialog(this.stage) {
         public void onSliderChanged(int dialogIndex, float value) {
            GameResources.getInstance().gameCallback.setLayerScale(dialogIndex, value);
         }
      };
   }

   public abstract void onDismiss();

   /**
    * Passing true to setSliderMode hides the slider dialog and clears its enabled flag, so every
    * open starts with that dialog hidden.
    */
   public void open(float value, boolean miniMode) {
      this.sliderDialog.setSliderMode(true);
      this.sideMenu.setMinimized(true);
      this.toolbar.setActive(true);
      this.panel.setMinimized(miniMode);
   }

   public abstract void onOpen();

   public AdjustDialog getSideMenu() {
      return this.sideMenu;
   }

   public SliderDialog getSliderDialog() {
      return this.sliderDialog;
   }
}
