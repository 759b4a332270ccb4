/*
 * A group holding a background image with two GizmoPanels placed over it, plus a listener on the
 * background that turns a two-pointer gesture into one zoom value applied to both panels.
 * layoutPanels decides whether the panels share the background or one of them fills it. setState
 * shows or hides the group and can refresh drag targets and curves, and the panels are pointed at
 * FaceEditScene's leftPivot and rightPivot.
 */
package photo.smile.anime.editor.gizmo;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.dialog2.FaceEditScene;

public class OptionsPage extends com.badlogic.gdx.scenes.scene2d.Group 
{

    private GizmoPanel leftPanel;
    private GizmoPanel rightPanel;
    private com.badlogic.gdx.scenes.scene2d.ui.Image background;

    private g stage;
    private float zoom;
	private float baseZoom;
    protected InputListener catcher = new InputListener()
            {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
                {
                    event.a();
                    return false;
                }
              } ;

    public OptionsPage(g stage)
    {
        this.stage = stage;
        // buildBackground must come first, because layoutPanels, called from createPanels, reads
        // background's measurements to place the panels.
        buildBackground();
        createPanels();
        c(0,0);

    }
    private void createPanels()
    {

    	leftPanel= new GizmoPanel(this);
    	rightPanel= new GizmoPanel(this);
    	layoutPanels(1);
    }

    private void buildBackground() 
    {
        
    	background = new com.badlogic.gdx.scenes.scene2d.ui.Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("nen"));
        background.e(Layout.width - 2*Layout.margin, 800-Layout.bottomBarHeight - 70 - Layout.topInset - 2*Layout.margin);
        // The vertical offset adds half of (bottomBarHeight + 70 - topInset); with both insets 0 that
        // is 35.
        background.c(-background.A()/2, -background.o()/2 + (Layout.bottomBarHeight +70 - Layout.topInset)/2.0F);

        
        b(new com.badlogic.gdx.scenes.scene2d.utils.a_2() 
        {

        	 @Override
        	 public void a (InputEvent event, float x, float y) 
        	 {

        		 super.a(event, x, y);
        		 // Both panels receive the same clamped zoom, so a pinch keeps them in step.
        		 float z = computeZoom(y, x);
        		 leftPanel.applyZoom(z);
        		 rightPanel.applyZoom(z);
        	 }

            @Override
            public void b (InputEvent event, float x, float y, int pointer, int button)
            {
            	// a second pointer starts a pinch: remember the zoom it starts from
            	if (pointer>0)
            	{
            				Layout.pinching = true;
            				leftPanel.resetDrag();
            				rightPanel.resetDrag();
        					// Only the left gizmo's v() is read, since the other callback gives
        					// both panels the same zoom.
        					baseZoom = leftPanel.getGizmo().v();
            	}
            	else
            	{
                	// A first-pointer touch clears pinching, so a new single touch ends a pinch
                	// state left over from an earlier gesture.
                	Layout.pinching = false;
            	}
            	super.b(event, x, y, pointer, button);

            }

            @Override
            public void c (InputEvent event, float x, float y, int pointer, int button)
            {
            	super.c(event, x, y, pointer, button);
            		
            }

        });
        c(background);
    }

    private float computeZoom(float value, float deltaY) 
    {
    	
		// The result is clamped to 0.7..15 and also kept in zoom. For example, baseZoom 2, value
		// 30 and deltaY 10 give 6, while value 100 gives 20, which is cut to 15.
		zoom = baseZoom*value/deltaY;
		// When deltaY is 0, float division gives infinity for a positive product, which clamps to
		// 15, or NaN for a zero product, which fails both tests and falls to 0.7. baseZoom stays 0
		// until a second pointer sets it, which also ends at 0.7.
		if ((zoom<=15) && (zoom>=0.7f))
		{
			return zoom;
		}
		if (zoom>15)
		{
			zoom = 15f;
			return 15f;
		}
		zoom = 0.7f;
		return 0.7f;
    }

    public void setState(float duration, boolean reset, boolean updateCurve, boolean updatePoints)
    {
         // A reset only dismisses the group; the update flags are ignored in that case.
         if (reset)
         {
        	 dismiss(stage);
        	 
         }
         else
         {
        	 if (updateCurve)
        	 {
        		 updateDragTargets(false);
        	 }
        	 // Curves are refreshed when updatePoints is false, the opposite of how updateCurve
        	 // gates the drag targets.
        	 if (!updatePoints)
        	 {
        		 updateCurves(false);
        	 }
         	display(stage);
         }

             
  	}
    public void layoutPanels(int howStyle)
    {
    	
    	
    	// Any style other than 2 or 3, including the 1 used at construction, splits the
    	// background: both panels are inset by 5, are 10 narrower, and get half of o() minus 6,
    	// with rightPanel offset by that half.
    	if ((howStyle!=2) && (howStyle!=3)) // 2 tren nhau
    	{
                leftPanel.setBoundsAndShow(background.B() + 5, background.C() + 5, background.A() - 10.00f, background.o()/2 - 6);
                rightPanel.setBoundsAndShow(background.B() + 5, background.C() + background.o()/2, background.A() - 10.00f, background.o()/2 - 6);
                c(leftPanel);
                c(rightPanel);
    	}
    	else if  (howStyle==2)
    	{
                // Styles 2 and 3 give both panels the whole background less 12 and keep only one
                // of them added (2 the right panel, 3 the left); the other gets I().
                leftPanel.setBoundsAndShow(background.B() + 5, background.C() + 5, background.A() - 10.00f, background.o() - 12);
                rightPanel.setBoundsAndShow(background.B() + 5, background.C() + 5, background.A() - 10.00f, background.o() - 12);
                c(rightPanel);
                leftPanel.I();
    	}
    	else
    	{
                leftPanel.setBoundsAndShow(background.B() + 5, background.C() + 5, background.A() - 10.00f, background.o() - 12);
                rightPanel.setBoundsAndShow(background.B() + 5, background.C() + 5, background.A() - 10.00f, background.o() - 12);
                c(leftPanel);
                rightPanel.I();
    	}

    }

    public void updateDragTargets(boolean remove) 
    {
    	
            leftPanel.setDragTarget(FaceEditScene.leftPivot,remove);
            rightPanel.setDragTarget(FaceEditScene.rightPivot,remove);
    }
    public void updateCurves(boolean remove) 
    {
            leftPanel.setCurved(remove, FaceEditScene.leftPivot, leftPanel.getGizmo().v());
            rightPanel.setCurved(remove, FaceEditScene.rightPivot, leftPanel.getGizmo().v());
    }

	public GizmoPanel getLeftPanel() 
	{
		return leftPanel;
	}

	public GizmoPanel getRightPanel() 
	{
		return rightPanel;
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

	public void refreshTexts() 
	{
		leftPanel.setTarget(FaceEditScene.leftPivot);
		rightPanel.setTarget(FaceEditScene.rightPivot);
		
		
	}
    

}
