/*
 * Builds a ToolBar, a SliderDialog and a SettingsDialog on one stage and wires them together, so
 * that toolbar clicks switch between the slider dialog and the camera panel. Slider changes go up
 * through the abstract onLevelChanged. Camera adjustments go straight to GameResources'
 * editorCallback, and a back click calls onClose.
 */
package photo.smile.anime.dialogs;

import com.badlogic.gdx.scenes.scene2d.g;

import photo.smile.anime.asset.GameResources;

public abstract class SettingsPanel 
{

    private g stage;
    private ToolBar controlBar;
    private SliderDialog dialog;
    private SettingsDialog cameraPanel;
    

    public SettingsPanel(g stage)
    {
    	
        this.stage = stage;
        // The toolbar is built first, but its click handlers read dialog and cameraPanel only when
        // clicked, and by then the next two steps have assigned both fields.
        createControlBar();
        createDialog();
        createCameraPanel();
        finishInit();
    }
    private void createCameraPanel()
    {
        cameraPanel = new SettingsDialog(stage)
        {
            @Override
            public void onAdjustmentChanged(float xTranslate, float yTranslate, float scaling, boolean reset, boolean updClrRange)
            {
            	GameResources.getInstance().editorCallback.applyTransform(xTranslate, yTranslate, scaling, reset, updClrRange);
            }

        };
    }
    private void createControlBar()
    {
        controlBar = new ToolBar(stage)
        {
            @Override
            public void onBackClicked() 
            {
                onClose();
            }

            @Override
            public void onAdjustClicked() 
            {
                dialog.toggleSuspended(true);
                cameraPanel.animateVisible(cameraPanel.getInteractive());
            }
            @Override
            public void onFxClicked() 
            {
                cameraPanel.animateVisible(true);
                // Passing the current flag flips it. When isSuspended() is true,
                // toggleSuspended(true) dismisses the dialog and clears the flag; when it is
                // false, the dialog is displayed and the flag is set.
                dialog.toggleSuspended(dialog.isSuspended());
            }


        };
        
        
    }
    private void finishInit()
    {
        
    }
	public abstract void onClose();
    private void createDialog()
    {

    	dialog = new SliderDialog(stage)
    	{
			@Override
			public void onLevelChanged(int id, float value) 
			{
				SettingsPanel.this.onLevelChanged(id, value);
			}
        };
        
    }

	public abstract void onLevelChanged(int id, float value);


    public void open(float duration, boolean slideIn)
    {
 			dialog.toggleSuspended(true);
 			cameraPanel.animateVisible(true);
    	

 			controlBar.slideTo(duration, slideIn);


    }

}
