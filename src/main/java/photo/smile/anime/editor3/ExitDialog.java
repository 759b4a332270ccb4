/*
 * Runs an exit confirmation flow on top of the editor. The EditMenuController built here has two
 * callbacks, go and cancel. Each one stores one of two confirmation states in the shared
 * GameResources app state, moves the action panel down and shows menuButton. menuButton's value
 * handler reads that stored state to pick its action: "c" returns to TEXT_MENU, and "b" either
 * starts the intro transition or hides the editor. The state must therefore be set before the
 * dialog is shown, and it must still hold when an answer arrives.
 */
package photo.smile.anime.editor3;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.r0.a_2;

import photo.smile.anime.Anime;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.dialog2.ToggleDialog;
import photo.smile.anime.editmenu.EditMenuController;
import photo.smile.anime.widgets.SelectableTextButton;

public abstract class ExitDialog extends g
{
    /**
     * Shown by both animator callbacks; its value override does all of the work after an answer.
     */
    private ToggleDialog menuButton;
    private a_2 viewport;
    /**
     * Built with the same message and buttons as menuButton; the cancel callback clears its
     * selection each time.
     */
    private SelectableTextButton confirmButton;
    /**
     * Created before both dialogs, and its callbacks reach them through ExitDialog.this only when
     * they run, so nothing may trigger them while the constructor is still running.
     */
    private EditMenuController animator;
    
    public EditMenuController getAnimator()
    {
    	return this.animator;
    }

    /**
     * The steps run in order: viewport setup, animator, menuButton, confirmButton, and then the
     * final viewport call once everything exists.
     */
    public ExitDialog(AppConfig config, EditorHost editor, final Anime game)
    {
        this.viewport = new a_2(Layout.width, 800.0F);
        this.a(viewport);
        this.createAnimator();
        this.createMenuButton();
        this.createConfirmButton();
        this.viewport.a();
    }

    public void createAnimator()
    {
        this.animator = new EditMenuController(this)
		{
			@Override
			public void onGoRequested()
			{
                // TEXT_SURETHOAI2 makes a later "b" answer hide the editor; it is set before show
                // so the handler sees it.
                GameResources.getInstance().app.setState(Anime.Ty.TEXT_SURETHOAI2);

        		// The panel goes to -500 while the dialog is up. A "c" result moves it back to
        		// Layout.panelY.
        		ExitDialog.this.animator.animateActionPanel(-500f, true);
        		
         		ExitDialog.this.menuButton.show(
         				ExitDialog.this,
         				Actions.b(
         						Actions.a(0f),
         						Actions.a(0.8f, 0.4f, Interpolation.c)));
        		
           		ExitDialog.this.menuButton.c(-ExitDialog.this.menuButton.A()/2f, -ExitDialog.this.menuButton.o()/2f);
			}
			
			@Override
			public void onCancelRequested()
			{
                // TEXT_SURETHOAI1 makes a later "b" answer run the intro transition instead of
                // hiding the editor.
                GameResources.getInstance().app.setState(Anime.Ty.TEXT_SURETHOAI1);

        		ExitDialog.this.animator.animateActionPanel(-500f, true);
        		
         		ExitDialog.this.menuButton.show(
         				ExitDialog.this,
         				Actions.b(
         						Actions.a(0f),
         						Actions.a(0.8f, 0.4f, Interpolation.c)));
        		
           		ExitDialog.this.menuButton.c(-ExitDialog.this.menuButton.A()/2f, -ExitDialog.this.menuButton.o()/2f);
           		// Only the cancel path clears confirmButton, so a selection left over from an
           		// earlier show does not carry into the next one.
           		ExitDialog.this.confirmButton.resetSelection();
			}
		};
    }

    /**
     * Builds a dialog with the skin from the shared asset loader; the value strings "c" and "b"
     * match the ones menuButton checks.
     */
    private void createConfirmButton()
    {
        this.confirmButton = new SelectableTextButton(Labels.returnHomeMessage,
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class))
				{
	                {
                		this.f0().X().e(50f);
                		this.j0().X().a(300f, 40f);
                		this.i0().X().a(150f, 40f);
                		this.f(false);
	                }

					@Override
					public Dialog show(g obj, com.badlogic.gdx.scenes.scene2d.a_2 event)
					{
				    	// Marks the dialog as selected on every show; the override below only
				    	// clears the flag and does nothing else.
				    	this.setSelected(true);
						super.show(obj, event);
						
						return this;
					}
					
					@Override
					protected void a(Object value)
					{
                		// Clears the flag only if it is set, so a second answer in the same
                		// showing changes nothing.
                		if (this.isSelected())
                		{
                			this.setSelected(false);
                		}
					}
				};
				
        this.confirmButton.a(Labels.returnHomeMessage);
        this.confirmButton.a(Labels.noLabel, "c");
        this.confirmButton.a(Labels.yesLabel, "b");
    }

    private void createMenuButton()
    {
        this.menuButton = new ToggleDialog(
        		"*",
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class))
				{
	                {
                		this.f0().X().e(50f);
                		this.j0().X().a(300f, 40f);
                		this.i0().X().a(150f, 40f);
                		this.f(false);
	                }

					@Override
					public Dialog show(g obj, com.badlogic.gdx.scenes.scene2d.a_2 event)
					{
				    	// Re-arms the value handler on each show, so each showing acts on at most
				    	// one answer.
				    	this.setEnabled(true);
						super.show(obj, event);
						
						return this;
					}
					
					@Override
					protected void a(Object value)
					{
						// The superclass handling runs before the state checks, whichever branch
						// is taken afterwards.
						super.a(value);
						
                		// The first answer disables the handler; any later answer before the next
                		// show is ignored.
                		if (this.getEnabled())
                		{
                			this.setEnabled(false);

                			// "c" goes back to the menu, "b" carries on with the pending action
                			if (value == "c")
                			{
	                			// A "c" answer leaves the dialog only from one of the two
	                			// confirmation states; any other state falls through to the call
	                			// at the end.
	                			if (GameResources.getInstance().app.getState() == Anime.Ty.TEXT_SURETHOAI1
	                					|| GameResources.getInstance().app.getState() == Anime.Ty.TEXT_SURETHOAI2)
	                			{
	                				GameResources.getInstance().app.setState(Anime.Ty.TEXT_MENU);
		        		            // Moves the panel back to Layout.panelY with false, the
		        		            // opposite flag to the true used when the callbacks moved it
		        		            // to -500.
		        		            ExitDialog.this.animator.animateActionPanel(Layout.panelY, false);
		        		            return;
	                			}
                			}
                			else
                			{
		                		if (GameResources.getInstance().app.getState() == Anime.Ty.TEXT_SURETHOAI1)
		                		{
		                			// The transition gets an empty Runnable, so nothing extra runs
		                			// when it finishes.
		                			GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);
		                			GameResources.getInstance().sceneHolder.runTransition(new Runnable() {
		                				
		                				@Override
		                				public void run()
		                				{
		                				}
		                			});
		                			return;
		                		}
		                		if (GameResources.getInstance().app.getState() == Anime.Ty.TEXT_SURETHOAI2)
		                		{
		                			// Hides the editor only when the dialog was opened through the
		                			// go callback.
		                			GameResources.getInstance().editorHost.hideEditor();
		                			return;
		                		}
                			}
                			// Reached only when no branch returned, that is when the stored state
                			// matched none of the expected confirmation states.
                			com.badlogic.gdx.e.a.a("thoat", "loi");
                		}
					}
				};
				
        this.menuButton.a(Labels.returnHomeMessage);
        this.menuButton.a(Labels.noLabel, "c");
        this.menuButton.a(Labels.yesLabel, "b");
    }

    /**
     * Passes the new window size to the viewport; nothing else is recomputed.
     */
    public void resize(int width, int height)
    {
        this.viewport.a(width, height);
    }
}
