/*
 * Hosts sticker editing: a StickerBoard holding the stickers and a StickerDrawView that receives a
 * captured texture of the board, both set up on viewport, sized StickerConfig.canvasWidth by 1600.
 * Listeners on the draw view's canvas pick a sticker in STICKER_MENU, while listeners on the draw
 * view itself pinch it in STICKER_DRAW and copy the resulting values to the board. The touch
 * overrides turn a lone finger in STICKER_DRAW into a crop stroke with begin, move and end calls.
 * show() and switchTo() only set flags, and the next render() does a one-off capture of the board
 * into renderTarget, with the branch chosen by those flags. Layout.locked is shared state: the
 * selection handlers set it, and the pendingTransition capture sets it and clears it at the end.
 */
package photo.smile.anime.sticker;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.utils.r0.a_2;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.buffer.RenderTarget2;
import photo.smile.anime.screen2.MainScreen;
import photo.smile.anime.brush.StickerItem;

public class StickerEditor extends g {
    /**
     * Pointer 0's touch-down position, stored by either listener's b() in its own state; with
     * secondTouchX/Y it gives the anchor midpoint of a STICKER_DRAW pinch.
     */
    private float touchDownX;
    private RenderTarget2 renderTarget;
    private float touchDownY;
    /**
     * Last result of computeScale; written and read only inside that method.
     */
    private float scaleRatio;
    public StickerItem lastSticker;
    /**
     * transformActor.v() at the latest touch-down, the base that computeScale multiplies by the
     * pinch ratio.
     */
    private float startScale;
    /**
     * Starts true so render() does no capture until show() or switchTo() clears it; render() sets
     * it back before capturing, so each request captures once.
     */
    private boolean rendered=true;
    /**
     * Set by switchTo(exit); selects the exiting branch of render(), which clears it.
     */
    private boolean exiting=false;
    /**
     * Midpoint of the two end pointers of the latest pinch event, reused rather than reallocated.
     */
    private Vector2 panOffset=new Vector2(0,0);
    /**
     * Set by show() and cleared by switchTo(); selects the capture branch that hands the texture
     * to transformActor.
     */
    private boolean pendingTransition=false;
    /**
     * Screen point of the latest touch-down; the drag override measures lastTouchPoint against it
     * for the stroke threshold.
     */
    private Vector2 lastDownPoint=new Vector2(0,0);
    private Vector2 lastTouchPoint=new Vector2(0,0);
    private float startX;
    private float secondTouchX;
    private float startY;
    private float secondTouchY;
    /**
     * Reused for every tap, so the tap handlers create no new vector.
     */
    private Vector2 tapPoint=new Vector2(0,0);
    private boolean strokeStarted=false;
    private Vector2 dragPoint=new Vector2(0,0);
    /**
     * Holds the same screen point as dragPoint; it is kept separate so the crop calls do not
     * depend on what transformActor's calls leave in dragPoint.
     */
    private Vector2 dragPointCopy =new Vector2(0,0);
    /**
     * Touch-downs counted in STICKER_DRAW; set back to 0 on every touch-up there and when a second
     * touch lands.
     */
    private int pointerCount=0;
    /**
     * True while a single-finger crop stroke is in progress: set when the first touch lands alone,
     * cleared by a second touch or when the last one lifts.
     */
    private boolean twoFingerActive=false;
    private a_2 viewport;
    private StickerBoard stickerActor;
    private StickerDrawView transformActor;

    /**
     * Only transformActor is passed to a() here; stickerActor goes to a() later, in show() and
     * switchTo().
     */
    public StickerEditor(AppConfig context, MainScreen screen){
        viewport=new a_2(StickerConfig.canvasWidth,1600);
        a(viewport);

        viewport.a();

        stickerActor =new StickerBoard(this);
        stickerActor.b(new com.badlogic.gdx.scenes.scene2d.utils.a_2() {
        });

        transformActor =new StickerDrawView(this, stickerActor);
        // Canvas listener, active in STICKER_MENU: both single-point handlers select the sticker
        // under the touch, and its b() records pinch anchors; super runs first in each handler.
        transformActor.getCanvas().b(new com.badlogic.gdx.scenes.scene2d.utils.a_2(){
            @Override
            public void a(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.a(event, x, y, deltaX, deltaY);
                // The pan and a() handlers both select the sticker under the touch. locked is
                // set before selecting, so only the first event with dirty and locked both
                // false selects, and the rest skip until locked is cleared.
                if(GameResources.getInstance().app.getState() == Anime.Ty.STICKER_MENU)
                    if(!StickerConfig.dirty && !Layout.locked){
                        Layout.locked=true;
                        // tapPoint goes through the canvas's b() before selectItemAt, so selection
                        // uses the value that call leaves rather than the raw listener
                        // coordinates.
                        tapPoint.c(x,y);
                        transformActor.getCanvas().b(tapPoint);
                        stickerActor.selectItemAt(tapPoint);

                        // Runs after every selectItemAt call in this branch, whether or not a
                        // sticker was under the point.
                        GameResources.getInstance().stickerListener.setMenuVisible(false);
                    }

            }

            @Override
            public void a(InputEvent event, float x, float y, int pointer, int button) {
                super.a(event, x, y, pointer, button);
                if(GameResources.getInstance().app.getState() == Anime.Ty.STICKER_MENU)
                if(!StickerConfig.dirty && !Layout.locked){
                    Layout.locked=true;
                    tapPoint.c(x,y);
                    transformActor.getCanvas().b(tapPoint);
                    stickerActor.selectItemAt(tapPoint);

                    GameResources.getInstance().stickerListener.setMenuVisible(false);
                }


            }

            @Override
            public void a(InputEvent event, Vector2 startPointer1, Vector2 startPointer2, Vector2 endPointer1, Vector2 endPointer2) {
                super.a(event, startPointer1, startPointer2, endPointer1, endPointer2);
                // There is no state check here, so panOffset and transformActor.touchPoint follow
                // the pinch midpoint in any state; end pointers at (100,200) and (300,400) give
                // (200,300).
                panOffset.c((endPointer1.x+endPointer2.x)/2f,(endPointer1.y+endPointer2.y)/2f);
                transformActor.b(panOffset);
                transformActor.touchPoint.a(panOffset);
            }

            @Override
            public void b(InputEvent event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);

                if(GameResources.getInstance().app.getState() == Anime.Ty.STICKER_MENU) {
                    if (!StickerConfig.dirty && !Layout.locked) {
                        // startScale is stored for any pointer, but only pointers 0 and 1 store
                        // positions.
                        startScale = transformActor.v();
                        if (pointer == 0) {
                            touchDownX = x;
                            touchDownY = y;
                        }
                        if (pointer == 1) {
                            startX = transformActor.B();
                            startY = transformActor.C();
                            secondTouchX = x;
                            secondTouchY = y;
                        }
                    }
                }
            }

            @Override
            public void c(InputEvent event, float x, float y, int pointer, int button) {
                super.c(event, x, y, pointer, button);
            }
        });

        // Draw-view listener, active in STICKER_DRAW; unlike the canvas listener, it calls super
        // after its own work in each handler.
        transformActor.b(new com.badlogic.gdx.scenes.scene2d.utils.a_2(){

            @Override

            public void a(InputEvent event, Vector2 startPointer1, Vector2 startPointer2, Vector2 endPointer1, Vector2 endPointer2) {
                panOffset.c((endPointer1.x+endPointer2.x)/2f,(endPointer1.y+endPointer2.y)/2f);
                transformActor.b(panOffset);
                transformActor.touchPoint.a(panOffset);
                if(GameResources.getInstance().app.getState() == Anime.Ty.STICKER_DRAW) {
                    // computeScale gets b_5 of the end pointers and b_5 of the start pointers;
                    // with startScale 2 and values 300 and 100 it returns 6 when 6 lies inside the
                    // clamp range.
                    transformActor.e(computeScale(endPointer1.b_5(endPointer2), startPointer1.b_5(startPointer2)));
                    // The anchor is the midpoint of the two recorded touch-downs, scaled by the
                    // new v() and offset by panOffset: touch-downs (100,200) and (300,400) give
                    // (200,300), and with v() 2 and panOffset (250,320), c() gets (-150,-280).
                    transformActor.c(-(touchDownX+ secondTouchX)/2f *transformActor.v()+panOffset.x,-(secondTouchY+ touchDownY)/2f *transformActor.v()+panOffset.y);

                    // The board copies transformActor's values before clampToBounds, which adjusts
                    // the board and writes it back to transformActor, so both end with the clamped
                    // values.
                    stickerActor.d(transformActor.v(), transformActor.w());
                    stickerActor.c(transformActor.B(), transformActor.C());
                    resetSize();
                    clampToBounds();
                }
                super.a(event, startPointer1, startPointer2, endPointer1, endPointer2);

            }

            @Override
            public void b(InputEvent event, float x, float y, int pointer, int button) {
                if(GameResources.getInstance().app.getState() == Anime.Ty.STICKER_DRAW) {
                    startScale = transformActor.v();
                    if (pointer == 0) {
                        touchDownX = x;
                        touchDownY = y;
                    }
                    if (pointer == 1) {
                        startX = transformActor.B();
                        startY = transformActor.C();
                        secondTouchX = x;
                        secondTouchY = y;
                    }
                }
                super.b(event, x, y, pointer, button);
            }

            @Override
            public void c(InputEvent event, float x, float y, int pointer, int button) {
                if(GameResources.getInstance().app.getState()==Anime.Ty.STICKER_DRAW){

                    // On touch-up with v() at or below 1, transformActor gets e(1) and c(0,
                    // (zoom+70-toolIndex)/2); zoom 100 and toolIndex 10 give 80.
                    if(transformActor.v()<=1){

                        transformActor.e(1);
                        transformActor.c(0,(StickerConfig.zoom+70-StickerConfig.toolIndex)/2f);
                        resetSize();


                    }

                }
                super.c(event, x, y, pointer, button);
            }
        });

        stickerActor.drawView = transformActor;
        a(transformActor);


    }

    /**
     * Limits the board's B() to plus or minus half of canvas A() times v(), and C() to plus or
     * minus half of canvas o() times w(), shifted by (zoom+120-toolIndex)/2, then copies the
     * board's values to transformActor. With A() 1000 and v() 2 the limit is 1000, so a B() of
     * 1200 is set to 1000.
     */
    private void clampToBounds(){
        if(stickerActor.B()<-stickerActor.getCanvas().A()*stickerActor.v()/2f){
            stickerActor.i(-stickerActor.getCanvas().A()*stickerActor.v()/2f);
        }
        if(stickerActor.B()>stickerActor.getCanvas().A()*stickerActor.v()/2f){
            stickerActor.i(stickerActor.getCanvas().A()*stickerActor.v()/2f);
        }
        // With o() 800, w() 1, zoom 100 and toolIndex 20, the shift is 100 and C() is kept in
        // [-300, 500].
        if(stickerActor.C()<-stickerActor.getCanvas().o()*stickerActor.w()/2f+(StickerConfig.zoom+120-StickerConfig.toolIndex)/2f){
            stickerActor.j(-stickerActor.getCanvas().o()*stickerActor.w()/2f+(StickerConfig.zoom+120-StickerConfig.toolIndex)/2f);
        }
        if(stickerActor.C()>stickerActor.getCanvas().o()*stickerActor.w()/2f+(StickerConfig.zoom+120-StickerConfig.toolIndex)/2f){
            stickerActor.j(stickerActor.getCanvas().o()*stickerActor.w()/2f+(StickerConfig.zoom+120-StickerConfig.toolIndex)/2f);
        }
        transformActor.d(stickerActor.v(),stickerActor.w());
        transformActor.c(stickerActor.B(),stickerActor.C());

    }


    /**
     * Called after each pinch step and each release-time reset in STICKER_DRAW.
     */
    private void resetSize(){
        stickerActor.setCropSize(StickerConfig.maxLayers);
    }
    /**
     * Clamp examples: zoomRatio 0.5 gives the range [1, 10], and zoomRatio 0.05 gives [10, 20]. An
     * initial of 0 with a positive numerator yields Infinity, which clamps to the upper bound; 0
     * over 0 yields NaN, which fails every comparison and falls to the lower bound.
     */
    private float computeScale(float current, float initial){
        // keeps the pinch scale between 1/(2*zoomRatio) and the larger of 10 and 1/zoomRatio
        scaleRatio=startScale*current/initial;
        if(1f/StickerBoard.zoomRatio<10) {
            if(scaleRatio<=10 && scaleRatio>=1f/(StickerBoard.zoomRatio *2f))
                return scaleRatio;
            if(scaleRatio>10)
                scaleRatio=10;
            else
                scaleRatio=1f/(StickerBoard.zoomRatio *2f);
        }
        else {
            if(scaleRatio<=1f/StickerBoard.zoomRatio && scaleRatio>=1f/(StickerBoard.zoomRatio *2f))
                return scaleRatio;
            if(scaleRatio>1f/StickerBoard.zoomRatio)
                scaleRatio=1f/StickerBoard.zoomRatio;
            else
                scaleRatio=1f/(StickerBoard.zoomRatio *2f);
        }

        return scaleRatio;
    }
    public StickerBoard getStickerActor() {
        return stickerActor;
    }

    public void setBoard(StickerBoard stickerActor) {
        this.stickerActor = stickerActor;
    }

    public StickerDrawView getTransformActor() {
        return transformActor;
    }

    /**
     * Allocates a canvasWidth by 1600 target without depth, the size render() restores the
     * viewport to after each capture.
     */
    public void resetView() {

        createRenderTarget(StickerConfig.canvasWidth,1600,false);

    }



    /**
     * The field still refers to the disposed target afterwards.
     */
    public void disposeRenderTarget() {
        if(renderTarget!=null)
            renderTarget.dispose();
    }
    public void stopEditing() {
        stickerActor.hideAll();
    }

    /**
     * Saves the selected sticker into lastSticker, optionally passes it to I() or to e(true) and
     * d(false), then arms the pendingTransition capture for the next render(). No renderTarget is
     * created here, so one must already exist from resetView, createRenderTarget or switchTo.
     */
    public void show(boolean resetSticker, boolean lockSticker) {
        if(stickerActor.getSelected()!=null){
            lastSticker=stickerActor.getSelected();
            if(resetSticker)
                lastSticker.I();
            if(lockSticker){
                lastSticker.e(true);
                lastSticker.d(false);
            }
        }
        a(stickerActor);
        transformActor.I();
        this.exiting=false;
        pendingTransition =true;
        this.rendered=false;
    }

    /**
     * Shows the sticker menu, resets the board (deselecting it first when not exiting) and sizes a
     * fresh renderTarget and viewport to the board canvas; the next render() then runs either the
     * exiting branch or the background handoff, as chosen by exit.
     */
    public void switchTo(boolean exit, boolean syncChildren, boolean syncAdded) {

        GameResources.getInstance().stickerListener.setMenuVisible(true);

        if(exit){
            stickerActor.I();
            stickerActor.rescaleItems(false,true);
            a(stickerActor);
        }else {
            stickerActor.deselectAndRefresh();
            stickerActor.I();
            stickerActor.rescaleItems(false,true);
            a(stickerActor);
            transformActor.I();
        }
        // Both sizes are truncated to int, so the viewport below matches the framebuffer exactly;
        // a canvas A() of 720.6 gives 720.
        renderTarget=new RenderTarget2((int)stickerActor.getCanvas().A(),(int)stickerActor.getCanvas().o(),true);
        viewport.a((float)(int)stickerActor.getCanvas().A(),(float)(int)stickerActor.getCanvas().o());
        viewport.a();
        pendingTransition =false;
        this.exiting=exit;
        rendered=false;
    }

    /**
     * Drag handler: in STICKER_DRAW, with fewer than two counted touches and a stroke in progress,
     * it moves the crop stroke to the new point; super runs in every case.
     */
    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        lastTouchPoint.c(screenX, screenY);
        if(GameResources.getInstance().app.getState()==Anime.Ty.STICKER_DRAW){
            if(pointerCount<2)
                if(twoFingerActive){
                    // a stroke only starts once the finger has moved more than 20 pixels from the touch-down point
                    if(!strokeStarted){
                        if(lastTouchPoint.b_5(lastDownPoint)>20){
                            strokeStarted=true;
                        }else
                            return super.a(screenX, screenY, pointer);
                    }
                    // Same two-vector pattern as touch-down, ending in moveStroke instead of
                    // beginStroke.
                    dragPoint.c(screenX,screenY);
                    dragPointCopy.c(screenX,screenY);
                    transformActor.d(dragPoint);
                    transformActor.b(dragPoint);
                    stickerActor.getCrop().d(dragPointCopy);
                    transformActor.setDrawPoint(dragPoint.x,dragPoint.y);
                    stickerActor.getCrop().moveStroke(dragPointCopy.x,dragPointCopy.y);
                }
        }
        return super.a(screenX, screenY, pointer);
    }

    /**
     * The capture branches run only on the first call after show() or switchTo(); every call then
     * ends with a(delta) and q().
     */
    public void render(float delta) {
        if(!rendered){
            rendered=true;
            if(!exiting){
                // Renders the board into renderTarget over a dark grey clear with useBlend on,
                // passes the region to transformActor, and returns the app to STICKER_MENU.
                if(pendingTransition){
                    // locked is held during the capture so the gesture handlers skip
                    // selection. It is released only after the result reaches transformActor.
                    Layout.locked=true;
                    renderTarget.getFrameBuffer().b();
                            com.badlogic.gdx.e.f.a(0.1f, 0.1f, 0.1f, 1);
                            com.badlogic.gdx.e.f.t(GL20.GL_COLOR_BUFFER_BIT);

                                stickerActor.d(true);
                                stickerActor.useBlend =true;
                                a(delta);
                                q();

                    renderTarget.getFrameBuffer().b(viewport.e(), viewport.f(), viewport.d(), viewport.c());
                    // switchTo sized viewport to the canvas for the capture, so it is set back to
                    // canvasWidth by 1600 once the framebuffer's b() has run.
                    viewport.a(StickerConfig.canvasWidth,1600f);
                    viewport.a();

                    stickerActor.useBlend =false;

                    transformActor.setTexture(renderTarget.getRegion().e());
                    stickerActor.I();
                    a(transformActor);


                    // The selected sticker, if any, becomes lastSticker and gets e(true) and
                    // d(true), unlike the d(false) of a locked show().
                    if(stickerActor.getSelected()!=null){

                        lastSticker=stickerActor.getSelected();
                        lastSticker.e(true);
                        lastSticker.d(true);
                    }
                    Layout.locked=false;
                    GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);

                }else {
                    // After a capture over black, the framebuffer's texture becomes the app
                    // background, the intro screen is shown and a transition starts.
                    renderTarget.getFrameBuffer().b();
                    com.badlogic.gdx.e.f.a(0.0f, 0.0f, 0.0f, 1);
                    com.badlogic.gdx.e.f.t(GL20.GL_COLOR_BUFFER_BIT);

                    stickerActor.d(true);
                    a(delta);
                    q();

                    renderTarget.getFrameBuffer().b(viewport.e(), viewport.f(), viewport.d(), viewport.c());
                    viewport.a(StickerConfig.canvasWidth,1600f);
                    viewport.a();

                    // The old background is disposed before the new texture is set.
                    GameResources.getInstance().disposeBackground();
                    GameResources.getInstance().setBackgroundTexture(renderTarget.getFrameBuffer().o());
                    GameResources.getInstance().screenHost.showBackgroundMenu(false);
                    GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);
                    // renderTarget is disposed inside this callback, not here, so its frame buffer
                    // stays alive until runTransition runs it.
                    GameResources.getInstance().sceneHolder.runTransition(new Runnable() {
                        @Override
                        public void run() {

                            GameResources.getInstance().stickerListener.release();
                            renderTarget.dispose();
                            GameResources.getInstance().editorListener.prepareImage(false, false, true, false);

                        }
                    });

                }
            }else {
                    // Clears exiting first, then draws once into renderTarget over a red clear and
                    // restores the viewport.
                    exiting=false;
                    renderTarget.getFrameBuffer().b();
                    com.badlogic.gdx.e.f.a(1, 0, 0, 1);
                    com.badlogic.gdx.e.f.t(GL20.GL_COLOR_BUFFER_BIT);


                    a(delta);
                    q();

                    renderTarget.getFrameBuffer().b(viewport.e(), viewport.f(), viewport.d(), viewport.c());
                    viewport.a(StickerConfig.canvasWidth,1600f);
                    viewport.a();
            }



        }

                    // Runs on every call, after any capture above.
                    a(delta);
                    q();


    }

    /**
     * Both sizes are truncated to int; 799.9 becomes 799.
     */
    public void createRenderTarget(float width, float height, boolean hasDepth) {
        renderTarget=new RenderTarget2((int) width, (int) height,hasDepth);
    }

    /**
     * Touch-down: in STICKER_DRAW, only a lone first touch on pointer 0 begins a crop stroke, and
     * any other touch resets the count and drops stroke mode. Trace: finger 0 down makes the count
     * 1 and starts a stroke; finger 1 down makes it 2, takes the else branch and sets it to 0.
     */
    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        lastDownPoint.c(screenX, screenY);
        if(GameResources.getInstance().app.getState()==Anime.Ty.STICKER_DRAW) {
            pointerCount++;
            if (pointerCount < 2 && pointer<1) {
                twoFingerActive=true;
                // strokeStarted is cleared so the drag handler waits for the 20-pixel move before
                // sending moveStroke.
                strokeStarted=false;
                dragPoint.c(screenX,screenY);
                dragPointCopy.c(screenX,screenY);
                transformActor.d(dragPoint);
                transformActor.b(dragPoint);
                stickerActor.getCrop().d(dragPointCopy);
                transformActor.setDrawPoint(dragPoint.x,dragPoint.y);
                stickerActor.getCrop().beginStroke(dragPointCopy.x,dragPointCopy.y,false);
            }else {
                pointerCount=0;
                twoFingerActive=false;
            }
        }
        return super.b(screenX, screenY, pointer, button);
    }

    /**
     * Touch-up ends the stroke only when stroke mode is on and the count drops to 0; after a
     * second touch has cleared stroke mode, lifting fingers reaches no endStroke call.
     */
    @Override
    public boolean c(int screenX, int screenY, int pointer, int button) {
        lastTouchPoint.c(screenX, screenY);
        if(GameResources.getInstance().app.getState()==Anime.Ty.STICKER_DRAW) {
            pointerCount--;
            if (twoFingerActive && pointerCount==0) {
                twoFingerActive=false;
                dragPoint.c(screenX,screenY);
                dragPointCopy.c(screenX,screenY);
                transformActor.d(dragPoint);
                transformActor.b(dragPoint);
                stickerActor.getCrop().d(dragPointCopy);
                transformActor.setDrawPoint(dragPoint.x,dragPoint.y);
                stickerActor.getCrop().endStroke(dragPointCopy.x,dragPointCopy.y,false);
            }
            // Reset on every touch-up in STICKER_DRAW, so a count that dropped below 0 never
            // carries over.
            pointerCount=0;
        }
        return super.c(screenX, screenY, pointer, button);
    }

    /**
     * Only the viewport follows the screen size; renderTarget keeps its size.
     */
    public void resize(int width, int height) {
        viewport.a(width, height);
    }
}
