/*
 * A bar of five controls (back, mode, a mode image, reset and go) whose clicks move the app
 * between states C1, C2 and E, read from and written to GameResources' app. Each decision is
 * passed on to abstract hooks that subclasses implement. Every handler acts only while the static
 * interactive flag is set; slideIn clears the flag when the bar leaves and sets it when the bar
 * returns. The image's atlas region is switched between "bcmot" and "bchai" to follow the state.
 */
package photo.smile.anime.editor.gizmo;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.m;
import com.badlogic.gdx.utils.Scaling;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.PlainButton;
import photo.smile.anime.dialog2.MinIndex;

public abstract class ControlBar extends Table
{
    /**
     * Returning false from touchDown leaves the touch unhandled by this listener; display passes
     * it to c, and slideIn passes it to Actions.a along with true.
     */
    protected InputListener catcher = new InputListener()
            {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                {
                    event.a();
                    return false;
                }
              } ;
              private g stage;
              /**
               * Static, so every ControlBar instance shares it; one bar sliding out blocks clicks
               * on all of them until a bar slides back in.
               */
              private static boolean interactive = false;
              private  PlainButton goButton;
              private  PlainButton backButton;
              private  PlainButton modeButton;
              private  PlainButton resetButton;

              /**
               * modeImage is built from this region; go, onRestart and slideIn later call a on it
               * with the "bchai" or "bcmot" atlas region.
               */
              private h modeRegion;

              private com.badlogic.gdx.scenes.scene2d.ui.Image modeImage;
              
              
              public ControlBar(g stage)
              {
                  super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
                  this.stage = stage;
                  a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("den"));
                  e(Layout.width, 70);
                  c(-A()/2, -500);
                  goButton = new PlainButton(Labels.goLabel, new m(new h(
                		  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));

                  backButton = new PlainButton(Labels.backLabel, new m(new h(
                		  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
                  modeButton = new PlainButton(Labels.modeLabel, new m(new h(
                		  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("changemode"))));
                  resetButton = new PlainButton(Labels.resetLabel, new m(new h(
                		  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("reset"))));

                  modeRegion =new h(
                		  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("bcmot"));

                  modeImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(modeRegion);
                  modeImage.setScaling(Scaling.fit);
                  

                  goButton.d(Layout.margin*2,0,0,0);
                  backButton.d(Layout.margin*2,0,0,0);
                  modeButton.d(Layout.margin*2,0,0,0);
                  resetButton.d(Layout.margin*2,0,0,0);
  
                  goButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener()
                  {
                      


					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						
						// Go moves C1 to C2 and C2 to E; in any other state it only logs the
						// current state and changes nothing.
						if (interactive)
						{
							if (GameResources.getInstance().app.getState() == Anime.Ty.C1)
							{
								GameResources.getInstance().app.setState(Anime.Ty.C2);	
								// The state is set to C2 before setPlaying and showDialogByType(3)
								// run, so any code they call that reads the state sees C2.
								setPlaying(true);
								modeRegion.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("bchai"));
								GameResources.getInstance().controller.showDialogByType(3);

							}
							else 
								if (GameResources.getInstance().app.getState() == Anime.Ty.C2)
							{
								GameResources.getInstance().app.setState(Anime.Ty.E);
								onMenu();
								GameResources.getInstance().controller.showDialogByType(0);
									
							}
							else
							{
								//CANH BAO
		                        com.badlogic.gdx.e.a.c( "khong di dc", String.valueOf(GameResources.getInstance().app.getState()));
							}
							
						}
						
						// super.clicked runs after the state change here, whereas reset and back
						// call it first.
						super.clicked(event, x, y);
					}

                  });
                  modeButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener()
                  {
                      
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							if (interactive)
							{
								// Mode does not depend on the app state; it needs only the
								// interactive flag.
								onSpeedSelected(MinIndex.nextCounter(3));
							}
                			super.clicked(event,x,y);
						}
                  });
                  resetButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener()
                  {
                      
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
						super.clicked(event, x, y);

							if (interactive)
							{
								// Reset passes false to onAutoChanged in C1 and true in C2; any
								// other state is only logged.
								if (GameResources.getInstance().app.getState() == Anime.Ty.C1)
								{
									onAutoChanged(false);
									
								}
								else if (GameResources.getInstance().app.getState() == Anime.Ty.C2)
								{
									onAutoChanged(true);
								}
								else
		                        com.badlogic.gdx.e.a.c( "khong di dc", "------------------------------------");

							}
							
						}
                  });
                  backButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener()
                  {
                      
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
						super.clicked(event, x, y);
							
						if (interactive)
						{
		                // Back calls onPlay in C1 and onRestart in C2, and onRestart returns the
		                // app to C1; other states are only logged.
		                if (GameResources.getInstance().app.getState() == Anime.Ty.C1)
		                {
                          onPlay();
		                }
		                else
		                    if(GameResources.getInstance().app.getState() == Anime.Ty.C2)
		                    {
		                        onRestart();
		                    }
		                else
	                        
	                        com.badlogic.gdx.e.a.c("khong di dc", "------------------------------------");
						}
							
						}
                  });
                  // Each of the five gets Layout.width/5, so together they take up the full
                  // Layout.width given to the table.
                  e(backButton).a(Layout.width/5, 70);
                  e(modeButton).a(Layout.width/5, 70);
                  e(modeImage).a(Layout.width/5, 70);
                  e(resetButton).a(Layout.width/5, 70);
                  e(goButton).a(Layout.width/5, 70);
    }
    public abstract void onSpeedSelected(int id);
    public abstract void onAutoChanged(boolean auto);
    public abstract void onPlay();
    public abstract void setPlaying(boolean v);
    public abstract void onMenu();

    
    public void slideIn(float duration, boolean direction, boolean remove)
    {
     // true takes the bar away and false brings it back; remove matters only in the false case,
     // choosing "bchai" when true and "bcmot" when false.
     if (direction)
     {
      // Clicks are blocked at once, before the action sequence starts, so no button acts while the
      // bar is leaving.
      interactive = false;
       a(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(
              com.badlogic.gdx.scenes.scene2d.actions.Actions.a(B(), duration, Layout.slideDuration, com.badlogic.gdx.math.Interpolation.e),
              com.badlogic.gdx.scenes.scene2d.actions.Actions.a(catcher, true),
              new com.badlogic.gdx.scenes.scene2d.a_2()
              {
		            @Override
		            public boolean a (float delta) 
		            {

		                // Returning true marks this last action finished, so dismiss runs once,
		                // after the earlier actions in the sequence.
		                dismiss(stage);
		                return true;
		            }

                }
         ));
       }
       else
       {
        	if (remove)
        	{
          modeRegion.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("bchai"));
        	}
    		else
    		{
                modeRegion.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("bcmot"));

    		}

           // The bar is displayed before interactive is set, so the buttons accept clicks as soon
           // as it is back, while its action is still running.
           display(stage);
           interactive = true;
           a(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.a(B(), duration, Layout.slideDuration, com.badlogic.gdx.math.Interpolation.e)
                   ));
       }
    }

      
    public void display(final g stage) 
    {
    	
    	j();
		c(catcher);

    	
        stage.a(this);
    }
    public void dismiss(final g stage)
    {
    	I();

    }

    
    
	/**
	 * Undoes go's C1 step: the state goes back to C1, setPlaying gets false instead of true, and
	 * the "bcmot" region replaces "bchai".
	 */
	public void onRestart()              
	{

		GameResources.getInstance().app.setState(Anime.Ty.C1);
		setPlaying(false);
		
		modeRegion.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("bcmot"));

	}
    
}
