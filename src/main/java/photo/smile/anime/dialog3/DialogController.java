/*
 * Builds four dialogs and a mode bar on one shared root group and turns each dialog's callback
 * into an abstract hook that a subclass implements. The eye, transform and value callbacks forward
 * their arguments unchanged, options apply is gated by Layout.ready, and the mode bar's back
 * action calls onClose. The mode-bar handlers and showAll act on the dialogs only through their
 * visibility methods.
 */
package photo.smile.anime.dialog3;

import photo.smile.anime.ui.support.Layout;

public abstract class DialogController {
	
	private EditMenu modeBar;
	private OptionsDialog optionsDialog;
	private FilterDialog valueDialog;
	private EyeSelectDialog eyeDialog;
	private EyeSettingsDialog transformDialog;
	
	private com.badlogic.gdx.scenes.scene2d.g root;
	
	public DialogController(com.badlogic.gdx.scenes.scene2d.g root) {
		this.root = root;
		
		// The mode bar is created before the dialogs its handlers use; this works because the
		// anonymous handlers read the fields when they run, not when they are built.
		createModeBar();
		createOptionsDialog();
		createValueDialog();
		createTransformDialog();
		createEyeDialog();
	}
	
	private void createTransformDialog() {
		transformDialog = new EyeSettingsDialog(root)
		{
			@Override
			public void onSettingsChanged(float deltaZoom, float deltaX,
					float deltaY, boolean left, boolean right) {
				onTransform(deltaZoom, deltaX, deltaY, left, right);
			}
		};
	}
	
	private void createValueDialog() {
		valueDialog = new FilterDialog(root) {
			
			@Override
			public void applyFilter(int prop, float value, boolean left,
					boolean right) {
				onValueChange(prop, value, left, right);
			}
			
		};
	}
	
	private void createEyeDialog() {
		eyeDialog = new EyeSelectDialog(root) {
			
			@Override
			public void onEyeChanged(boolean left, boolean right) {
				DialogController.this.onEyeChange(left, right);
			}
		};
	}
	
	// each mode hides the other dialogs and toggles its own
	private void createModeBar() {
		modeBar = new EditMenu(root) {

			@Override
			public void openEList() {
				valueDialog.setVisibleAnimated(true);
				transformDialog.animateOpen(true);
				eyeDialog.animateVisible(true);
				// Passing the current flag makes this a toggle. When optionsDialog is interactive,
				// animateVisible(true) clears interactive and calls detachFrom; when it is not,
				// animateVisible(false) calls attachTo and sets interactive.
				optionsDialog.animateVisible(optionsDialog.getInteractive());
			}

			@Override
			public void openColor() {
				transformDialog.animateOpen(true);
				optionsDialog.animateVisible(true);
				eyeDialog.animateVisible(true);
				valueDialog.setVisibleAnimated(valueDialog.isFullyShown());
			}

			@Override
			public void goBack() {
				onClose();
			}

			@Override
			public void openAdjust() {
				valueDialog.setVisibleAnimated(true);
				optionsDialog.animateVisible(true);
				eyeDialog.animateVisible(true);
				transformDialog.animateOpen(transformDialog.isInteractive());
			}

			@Override
			public void openShow() {
				valueDialog.setVisibleAnimated(true);
				optionsDialog.animateVisible(true);
				transformDialog.animateOpen(true);
				// The same toggle works through the hidden flag. Hidden false leads to
				// animateVisible(false), which attaches the eye dialog and sets hidden later;
				// hidden true leads to animateVisible(true).
				eyeDialog.animateVisible(eyeDialog.getHidden());
			}
		};

	}
	
	private void createOptionsDialog() {
		optionsDialog = new OptionsDialog(root)
		{
			public void onApply(String path, boolean toLeftEye, boolean toRightEye, boolean onBack) {
				// Selections are dropped while Layout.ready is false. Otherwise the options dialog
				// is first made non-interactive and detached, and only then is the hook called.
				if (Layout.ready) {
					optionsDialog.animateVisible(true);
					onOptionsApply(path, toLeftEye, toRightEye, onBack);
				}

			}
		};
	}
	
	public abstract void onClose();
	public abstract void onTransform(float deltaZoom, float deltaX, float deltaY, boolean affectLeft, boolean affectRight);
	public abstract void onValueChange(int prop, float value, boolean changeLeft, boolean changeRight);
	public abstract void onOptionsApply(final String path, boolean toLeftEye, boolean toRightEye, boolean onBackCamera);
	
	public abstract void onEyeChange(boolean left, boolean right);
	
	
	
	public EyeSettingsDialog getTransformDialog() {
		return transformDialog;
	}
	
	public void showAll(float delta, boolean checkModes) {
		optionsDialog.animateVisible(true);
		transformDialog.animateOpen(true);
		eyeDialog.animateVisible(true);
		valueDialog.setVisibleAnimated(true);
		// delta and checkModes are used only by the mode bar; the four dialogs always receive
		// true.
		modeBar.animateOpen(delta, checkModes);
	}
	
	public OptionsDialog getOptionsDialog() {
		return optionsDialog;
	}
	
}
