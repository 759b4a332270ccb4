/*
 * A window holding one slider and a PagedGrid of levels. Choosing a page sets the slider's range,
 * step and start value, plus a scale factor for that level. Every slider change is reported
 * through the abstract onLevelChanged as the level id and slider.S() times that scale. The
 * suspended flag follows display: toggleSuspended(false) displays the window and sets the flag,
 * toggleSuspended(true) dismisses it and clears the flag, and page picks are acted on only while
 * the flag is set.
 */
package photo.smile.anime.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public abstract class SliderDialog extends Window 
{

	 
	public abstract void onLevelChanged(int id, float value);
	/**
	 * Returning false from touchDown tells scene2d this listener does not handle the touch, so it
	 * gets no later events of that touch; display passes it to c.
	 */
	protected InputListener catcher = new InputListener() 
			   {
			         @Override
			         public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			         {
			             event.a();
			             return false;
			         }
			   };
	private Table content;
	private Slider slider;
	private g stage;
	private PagedGrid levelSelector;
	private boolean suspended = false;
	/**
	 * Multiplier applied to the slider reading before it is reported; it is 1 until a level is
	 * configured.
	 */
	private float scale = 1f;
	/**
	 * Level id sent with every slider change; it is 0 until a page is chosen, and 0 is also what
	 * unknown ids fall back to.
	 */
	private int selectedLevel = 0;
	
	public SliderDialog(g stage)
	{
		super("", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		this.stage  = stage;

        e0().d(1);
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));
        e(Layout.width, 200);
        c(-A()/2, Layout.bottomBarHeight + 70 + Layout.margin - 400);
        f(false);
        d(2);
        d(true);
   
        
        b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
        
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
            
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        content = new Table();
        content.e(Layout.width, Layout.contentHeight);
        slider = new Slider(0, 100, 1, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        slider.m(50);
        
        com.badlogic.gdx.scenes.scene2d.ui.Cell celll = content.e(slider);
        celll.a(Layout.width, Layout.contentHeight);
        celll.a(0, 15, 0, 15);
        celll.h();
        
        slider.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener()
        {

			@Override
			public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) 
			{
				// Uses the current selectedLevel and scale, so after level 3 is configured a
				// reading of 45 is reported as 45 * 0.005 = 0.225.
				onLevelChanged(selectedLevel, slider.S()*scale);
			}
        	
        });
       
        levelSelector =  new PagedGrid(stage)
        	    {

        	              @Override
        	              public void onPageSelected(int id)
        	              {
        	               	  // Page picks are ignored while the window is dismissed (suspended is
        	               	  // false), so no level is configured and no callback fires then.
        	               	  if (isSuspended())
        			   			{
        	                  configureLevel(id);
        			   			}
        	              }
        	              

        	 };
   
        com.badlogic.gdx.scenes.scene2d.ui.Cell contentCell = e(content);
        contentCell.a(Layout.width, Layout.contentHeight);
        contentCell.h();
        e(levelSelector).a(0, 15, 0, 15);
        
        
        
	}
	

    private void setContentVisible(int id)
    {
    	// Id 0, the fallback level, gets false here; every other id, unknown ones included, gets
    	// true.
    	if (id==0)
    	{
    		content.b(false);
    	}
    	else
    	{
    		content.b(true);
    	}
    }
    private void setSliderRange(float minValue, float maxValue, float step, float value, float scaleIn, int level)
    {
    	// Level and scale are stored before the slider is touched, so any change notification
    	// raised by the next three calls, and the explicit call after them, carries the new level
    	// and scale rather than the previous ones.
    	selectedLevel = level;
    	scale = scaleIn;
    	slider.f(minValue, maxValue);
    	slider.l(step);
    	slider.m(value);
    	// Reports the new starting value even if the slider raised no change, so the listener
    	// always learns the level's initial setting.
    	onLevelChanged(level, slider.S()*scale);
    }
    private void configureLevel(int id)
    {
    	
        float minValue;
        float maxValue;
        float step;
        float value;
        float scaleIn; 
    	
    	
    	// Runs before the branch, so for an unknown id the content is shown using the real id even
    	// though the slider is then configured as level 0.
    	setContentVisible(id);
    	if (id==1) 
    	{
            minValue = 10;
            maxValue = 90;
            step = 1;
            value = 30;
            scaleIn = 0.01f;
            setSliderRange(minValue, maxValue, step, value, scaleIn, id);
    	}
    	else if (id==2)
    	{
            minValue = 10;
            maxValue = 90;
            step = 1;
            value = 30;
            scaleIn = 0.01f;
            setSliderRange(minValue, maxValue, step, value, scaleIn, id);
    		
    	}
    	else if (id==3)
    	{
            minValue = 20;
            maxValue = 100;
            step = 1;
            value = 45;
            scaleIn = 0.005f;
            setSliderRange(minValue, maxValue, step, value, scaleIn, id);
    		
    	}
    	else if (id==4)
    	{
            minValue = 0;
            maxValue = 80;
            step = 1;
            value = 50;
            scaleIn = 0.01f;
            setSliderRange(minValue, maxValue, step, value, scaleIn, id);
    		
    	}
    	else if (id==5)
    	{
            minValue = -100;
            maxValue = 100;
            step = 1;
            value = 0;
            scaleIn = 0.01f;
            setSliderRange(minValue, maxValue, step, value, scaleIn, id);
    		
    	}
    	else if (id==6)
    	{
            minValue = 1;
            maxValue = 100;
            step = 1;
            value = 0;
            scaleIn = 0.001f;
            setSliderRange(minValue, maxValue, step, value, scaleIn, id);
    		
    	}
    	else if ((id==7) || (id==8) || (id==9))
    	{
           // Half steps with scale 0.1 give reported values from 0 to 5 in steps of 0.05; the
           // start value of 20 is reported as 2.0.
           minValue = 0;
           maxValue = 50;
           step = 0.5f;
           value = 20;
           scaleIn = 0.1f;
           setSliderRange(minValue, maxValue, step, value, scaleIn, id);
    		
    	}
    	else if (id==10)
    	{
            minValue = 0;
            maxValue = 50;
            step = 0.5f;
            value = 5;
            scaleIn = 0.1f;
            setSliderRange(minValue, maxValue, step, value, scaleIn, id);
    		
    	}
    	else if (id==11)
    	{
            minValue = 0;
            maxValue = 100;
            step = 1f;
            value = 100;
            scaleIn = 0.01f;
            setSliderRange(minValue, maxValue, step, value, scaleIn, id);
    		
    	}
    	else if (id==12)
    	{ 
            minValue = 1;
            maxValue = 30;
            step = 1;
            value = 1;
            scaleIn = 1f;
            // Scale 1 reports the raw whole numbers 1 to 30 unchanged.
            setSliderRange(minValue, maxValue, step, value, scaleIn, id);
    		
    	}
    	else if ((id==13) || (id==14) || (id==15))
    	{
            minValue = 10;
            maxValue = 90;
            step = 1;
            value = 30;
            scaleIn = 0.01f;
            setSliderRange(minValue, maxValue, step, value, scaleIn, id);
    		
    	}
    	else if ((id==16) || (id==17) || (id==18) || (id==19) || (id==20) || (id==21))
    	{
            minValue = 0;
            maxValue = 100;
            step = 1;
            value = 30;
            scaleIn = 0.01f;
            setSliderRange(minValue, maxValue, step, value, scaleIn, id);
    		
    	}
    	else
    	{
            // Any id not listed, including 0 and negatives, gets 0 to 100 starting at 50 and is
            // reported as level 0, so the start value 50 becomes 0.5 for level 0.
            minValue = 0;
            maxValue = 100;
            step = 1;
            value = 50;
            scaleIn = 0.01f;
            setSliderRange(minValue, maxValue, step, value, scaleIn, 0);
    		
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
    public void toggleSuspended(boolean v)
    {
    	if (v)
    	{
    		suspended = false;
            
    		dismiss(stage);
    	}
    	else
    	{
    		display(stage);
    		suspended  = true;
    	}
    }
    public boolean isSuspended()
    {
    	return suspended;
    }
    
}
