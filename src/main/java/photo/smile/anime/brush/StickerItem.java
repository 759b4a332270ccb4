/*
 * Holds one sticker sprite inside an EffectGroup named transform and edits that group from touch
 * input. A two-finger gesture on transform sets its scale through clampRatio and its rotation
 * through atan2. A drag listener on the item passes its deltas to c, and four handle Images added
 * to parentGroup drive the rotate, resize, scale and delete actions. Touch-down callbacks record
 * the baseline fields that the two-finger callback builds on, and every handler changes the
 * sticker only while the app state is STICKER_MENU and StickerConfig.dirty is false. updateHandles
 * recomputes the outline vertices, polygon and handle positions, so it has to follow each edit of
 * transform.
 */
package photo.smile.anime.brush;

import static java.lang.Math.PI;
import static java.lang.Math.atan2;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import photo.smile.anime.Anime;
import photo.smile.anime.sticker.StickerBoard;
import photo.smile.anime.sticker.StickerConfig;
import photo.smile.anime.asset.GameResources;

public class StickerItem extends com.badlogic.gdx.scenes.scene2d.Group {

    /**
     * The Group that d(true) adds the four handle Images to, rather than to this item.
     */
    private g parentGroup;
    private h sprite;

    private StickerBoard listener;
    private EffectGroup transform;


    /**
     * Outline as four x,y pairs; it stays all zero until the constructor's updateHandles call
     * fills it, and polygon.a is handed this same array each time.
     */
    public float[] vertices;
    /**
     * Rebuilt from vertices in every updateHandles call; getPolygon returns this same object.
     */
    public com.badlogic.gdx.math.h polygon;

    private Image deleteButton, resizeButton, rotateButton, scaleButton;
    private Vector2 startTouchA  = new Vector2();
    private Vector2 currentTouchA  = new Vector2();
    private Vector2 startTouchB  = new Vector2();
    private Vector2 currentTouchB  = new Vector2();
    private Vector2 resizePoint = new Vector2();
    private Vector2 rotatePoint = new Vector2();
    private Vector2 scalePoint = new Vector2();
    private Vector2 deletePoint = new Vector2();

    /**
     * Baseline captured when a touch starts on an active sticker; the two-finger callback derives
     * scale from startScaleX and startScaleY and adds its rotation to startAngle, so the result
     * depends on the state at touch-down rather than compounding frame by frame.
     */
    private float startScaleX;
    private float startScaleY;
    private float startRatio;
    private float startAngle;

    private Vector2 topRight = new Vector2();
    private Vector2 middleLeft = new Vector2();
    private Vector2 bottomRight = new Vector2();
    private Vector2 topLeft = new Vector2();
    private Vector2 bottomLeft = new Vector2();

    private boolean dragging;

    private float lastRatio;
    /**
     * from may be null: loadFromItem then calls resetLayout for a fresh fit, otherwise it copies
     * from's transform and effect settings so the new item starts with from's layout.
     */
    public StickerItem(StickerBoard listener, g parent, h region, boolean active, StickerItem from) {
        this.parentGroup = parent;
        this.sprite = region;
        this.listener = listener;
        transform = new EffectGroup(parent, region, active);
        vertices = new float[8];
        vertices[0] = 0;
        vertices[1] = 0;
        vertices[2] = 0;
        vertices[3] = 0;
        vertices[4] = 0;
        vertices[5] = 0;
        vertices[6] = 0;
        vertices[7] = 0;
        polygon     = new com.badlogic.gdx.math.h();

        // One listener on transform, combining single-touch callbacks with a two-finger callback
        // that receives start and current points for both fingers.
        transform.b(new com.badlogic.gdx.scenes.scene2d.utils.a_2(){
            // On an active sticker this records the baseline scale and angle for the next
            // two-finger gesture; on an inactive one it sets the active flag with e(true), adds
            // the handles with d(true) and positions them. The sticker menu is hidden in both
            // cases.
            @Override
            public void a(InputEvent event, float x, float y, int pointer, int button) {
                super.a(event, x, y, pointer, button);
                if (GameResources.getInstance().app.getState() != Anime.Ty.STICKER_MENU || StickerConfig.dirty)
                    return;
                if (isActive()){
                    GameResources.getInstance().stickerListener.setMenuVisible(false);
                    startScaleX = transform.v() ;
                    startScaleY = transform.w();
                    startRatio = startScaleX / startScaleY;
                    // Java's % keeps the sign of the dividend, so a negative u() gives a value in
                    // (-360, 0]; for example -370 becomes -10.
                    startAngle = transform.u() % 360;
                }else {
                    e(true);
                    d(true);
                    GameResources.getInstance().stickerListener.setMenuVisible(false);
                    updateHandles();
                }
            }
            // Runs on each move of a two-finger gesture; vectors built from finger one and finger
            // two, each passed through startScaleX and startScaleY, give the two directions whose
            // angle becomes the rotation added to startAngle.
            @Override
            public void a(InputEvent event, Vector2 start, Vector2 current, Vector2 start2, Vector2 current2) {
                startTouchA.c(start.x, start.y).b(startScaleX, startScaleY);
                currentTouchA.c(current.x, current.y).b(startScaleX, startScaleY);

                startTouchB.c(start2.x, start2.y).b(startScaleX, startScaleY);
                currentTouchB.c(current2.x, current2.y).b(startScaleX, startScaleY);


                Vector2 lastDrag     = currentTouchA.d(startTouchA).d();
                Vector2 currentDrag  = currentTouchB.d(startTouchB).d();
                // rotation between the initial and the current finger direction, in degrees 0..360
                float angleBetweenDrags = (float) (atan2(currentDrag.y, currentDrag.x) - atan2(lastDrag.y, lastDrag.x)) * 180;
                // The difference of two atan2 values lies between -2π and 2π, so the degrees lie
                // between -360 and 360; adding 360 before % keeps the result non-negative.
                // Example: lastDrag along +x and currentDrag along -y give -π/2, so -90 + 360 =
                // 270.
                float maxAngle = (float) ((angleBetweenDrags / PI + 360.0) % 360.0);

                if (GameResources.getInstance().app.getState() == Anime.Ty.STICKER_MENU && !StickerConfig.dirty
                        && isActive()){
                    GameResources.getInstance().stickerListener.setMenuVisible(false);
                    // Both axes get the same two values from b_5 and differ only in their base
                    // scale: with values 200 and 100, a base of 1.5 gives 3 and a base of 0.5
                    // gives 1, keeping the baseline's 3:1 ratio until one axis reaches
                    // clampRatio's ±10 limit.
                    transform.d(clampRatio(start2.b_5(current2), start.b_5(current), startScaleX  )  , clampRatio(start2.b_5(current2), start.b_5(current), startScaleY) );
                    // The rotation is set from the baseline each frame rather than added to the
                    // current angle, so it depends only on startAngle and the present finger
                    // positions.
                    transform.d(maxAngle + startAngle);
                    updateHandles();
                    clampScale();
                }
                super.a(event, start, current, start2, current2);
            }
            // On an active sticker this re-runs e(true) and d(true) and captures the same baseline
            // as the other single-touch callback; on an inactive one it only calls
            // com.badlogic.gdx.e.a.c with two fixed strings and changes no state.
            @Override
            public void b(InputEvent event, float x, float y, int pointer, int button) {
                if (GameResources.getInstance().app.getState() == Anime.Ty.STICKER_MENU && !StickerConfig.dirty) {
                    if (isActive()){
                        e(true);
                        d(true);
                        startScaleX = transform.v() ;
                        startScaleY = transform.w();
                        startRatio = startScaleX / startScaleY;
                        startAngle = transform.u() % 360;
                    }else {
                        com.badlogic.gdx.e.a.c("tdouwn", ";true");
                    }
                }
                super.b(event, x, y, pointer, button);
            }
        });

        // Listener on the item itself: while the sticker is active it passes B() and C() plus the
        // deltas, both multiplied by the item's own v(), to c and then repositions the handles; an
        // inactive sticker is only activated, with no call to c.
        b(new com.badlogic.gdx.scenes.scene2d.utils.a_2(){
            @Override
            public void a(InputEvent event, float x, float y, float deltaX, float deltaY) {
                if (GameResources.getInstance().app.getState() == Anime.Ty.STICKER_MENU && !StickerConfig.dirty) {
                    if (isActive()){
                        GameResources.getInstance().stickerListener.setMenuVisible(false);
                        StickerItem.this.c(StickerItem.this.B() + StickerItem.this.v() * deltaX ,  StickerItem.this.C() + StickerItem.this.v() * deltaY   );
                        updateHandles();
                    }else {
                        GameResources.getInstance().stickerListener.setMenuVisible(false);
                        e(true);
                        d(true);
                    }
                }
                super.a(event, x, y, deltaX, deltaY);
            }
        });
        // initButtons must run before updateHandles, which positions all four buttons and would
        // otherwise dereference null fields; loadFromItem runs last, so its layout replaces what
        // updateHandles has just used.
        c(transform);
        initButtons();
        updateHandles();
        loadFromItem(sprite.e(), from);
    }

    /**
     * Builds the four handle Images from named regions of the atlas at assetLoader.atlasPath and
     * gives each a touch listener; none is added to a parent here, which only d(true) does.
     */
    private void initButtons(){
        rotateButton = new Image(GameResources.getInstance().assetLoader.
                assets.a(GameResources.getInstance().assetLoader.atlasPath,
                TextureAtlas.class).b(  "btquay"));

        resizeButton = new Image(GameResources.getInstance().assetLoader.
                assets.a(GameResources.getInstance().assetLoader.atlasPath,
                TextureAtlas.class).b(  "btgoc" ));

        scaleButton = new Image(GameResources.getInstance().assetLoader.
                assets.a(GameResources.getInstance().assetLoader.atlasPath,
                TextureAtlas.class).b(  "btvuong"));

        deleteButton = new Image(GameResources.getInstance().assetLoader.
                assets.a(GameResources.getInstance().assetLoader.atlasPath,
                TextureAtlas.class).b(  "btdlt"));

        // Rotate handle: touch-down and each drag run the same steps, storing the touch point in
        // rotateDelta and rotatePoint, then calling rotateByTouch and updateHandles. touchDown
        // returns the superclass result even when the state check fails, so ClickListener keeps
        // its own touch tracking either way.
        rotateButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (GameResources.getInstance().app.getState() != Anime.Ty.STICKER_MENU || StickerConfig.dirty)
                    return super.touchDown(event, x, y, pointer, button);
                rotateDelta.c(x , y);
                rotatePoint.c(x ,y);
                rotateButton.b(rotatePoint);
                dragging = true;
                rotateByTouch();
                updateHandles();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (GameResources.getInstance().app.getState() != Anime.Ty.STICKER_MENU || StickerConfig.dirty)
                    return ;
                rotateDelta.c(x , y);
                rotatePoint.c(x ,y);
                rotateButton.b(rotatePoint);
                dragging = true;
                rotateByTouch();
                updateHandles();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (GameResources.getInstance().app.getState() != Anime.Ty.STICKER_MENU || StickerConfig.dirty)
                    return ;
                dragging = false;
            }
        });

        // Resize handle, the same pattern as the rotate handle but with resizeDelta and
        // applyResizeDrag.
        resizeButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (GameResources.getInstance().app.getState() != Anime.Ty.STICKER_MENU || StickerConfig.dirty)
                    return super.touchDown(event, x, y, pointer, button);
                resizeDelta.c(x , y);
                resizePoint.c(x ,y);
                resizeButton.b(resizePoint);
                dragging = true;
                applyResizeDrag();
                updateHandles();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (GameResources.getInstance().app.getState() != Anime.Ty.STICKER_MENU || StickerConfig.dirty)
                    return ;
                resizeDelta.c(x , y);
                resizePoint.c(x ,y);
                resizeButton.b(resizePoint);
                dragging = true;
                applyResizeDrag();
                updateHandles();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (GameResources.getInstance().app.getState() != Anime.Ty.STICKER_MENU || StickerConfig.dirty)
                    return ;
                dragging = false;
            }
        });


        // Scale handle, the same pattern again with scaleDelta and scaleByDiagonal.
        scaleButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (GameResources.getInstance().app.getState() != Anime.Ty.STICKER_MENU || StickerConfig.dirty)
                    return super.touchDown(event, x, y, pointer, button);
                scaleDelta.c(x , y);
                scalePoint.c(x ,y);
                scaleButton.b(scalePoint);
                dragging = true;
                scaleByDiagonal();
                updateHandles();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (GameResources.getInstance().app.getState() != Anime.Ty.STICKER_MENU || StickerConfig.dirty)
                    return;
                scaleDelta.c(x , y);
                scalePoint.c(x ,y);
                scaleButton.b(scalePoint);
                dragging = true;
                scaleByDiagonal();
                updateHandles();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (GameResources.getInstance().app.getState() != Anime.Ty.STICKER_MENU || StickerConfig.dirty)
                    return ;
                dragging = false;
            }
        });
        // Delete acts on a completed click rather than a drag: it shows the sticker menu, calls
        // listener.deselectAll and listener.hideItem for this item, then removes the handles with
        // d(false) and clears the active flag with e(false).
        deleteButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GameResources.getInstance().app.getState() != Anime.Ty.STICKER_MENU || StickerConfig.dirty)
                    return ;
                GameResources.getInstance().stickerListener.setMenuVisible(true);
                listener.deselectAll();
                deleteDelta.c(x , y);
                deletePoint.c(x ,y );
                deleteButton.b(deletePoint);
                dragging = true;
                listener.hideItem(StickerItem.this);
                d(false);
                e(false);
            }

        });
        deleteButton.e(70,70);
        resizeButton.e(70,70);
        rotateButton.e(70,70);
        scaleButton.e(70,70);
    }
    /**
     * Instance field initializers run before the constructor body, so these are non-null when the
     * constructor calls initButtons even though they are declared after it.
     */
    private Vector2 resizeDelta = new Vector2();
    private Vector2 rotateDelta = new Vector2();
    private Vector2 scaleDelta = new Vector2();
    private Vector2 deleteDelta = new Vector2();
    /**
     * Turns the resize handle's touch point into per-axis scales: the point goes through
     * resizeButton.b and this item's e(Vector2), is adjusted by the negative of transform.u(),
     * then each component is divided by half of transform.T()'s A() or o() and multiplied by this
     * item's v() or w().
     */
    private void applyResizeDrag(){
        resizeButton.b(resizeDelta);
        e(resizeDelta);
        resizeDelta.b(-transform.u());

        // The early return on a zero component or a zero A() or o() keeps the divisions below from
        // dividing by zero and keeps either axis from being given a zero scale.
        if (resizeDelta.x == 0 || resizeDelta.y == 0 || transform.T().A() == 0 || transform.T().o() == 0)
            return;

        // Example: resizeDelta (100, 50) with A() 400 and o() 200 gives 100 / 200 = 0.5 and 50 /
        // 100 = 0.5, each then multiplied by v() and w().
        transform.d( (resizeDelta.x / (transform.T().A() / 2))  * v(),   (resizeDelta.y / (transform.T().o() / 2)) * w());
        // The cap applies only above 10 and to each axis on its own, so capping one axis can
        // change the aspect ratio.
        if (transform.v() >= 10 ){
            transform.setScaleX(10);
        }
        if (transform.w() >= 10 ){
            transform.setScaleY(10);
        }
    }
    /**
     * Returns value * maxScaleFactor / value2 limited to [-10, 10], with an exact 0 replaced by
     * 0.001, and stores the result in lastRatio. Example: 200 * 1.5 / 100 = 3 is returned as is,
     * while 900 * 1.5 / 100 = 13.5 becomes 10; a value2 of 0 with a positive numerator gives
     * infinity, which the first branch also turns into 10.
     */
    private float clampRatio(float value, float value2, float maxScaleFactor  )  {
        lastRatio =  value * maxScaleFactor   /    value2;
        if ( lastRatio > 10 ){
            lastRatio = 10;
            return 10;
        }else if ( lastRatio < -10 ){
            lastRatio = -10;
            return -10;
        }else
        if ( lastRatio == 0 ){
            lastRatio = 0.001f;
            return( 0.001f);
        }else
           return lastRatio;
    }
    /**
     * Caps each axis of transform at 10 on its own; values at or below -10 are left unchanged.
     */
    private void clampScale(){
        if (transform.v() >= 10 ){
            transform.setScaleX(10);
        }
        if (transform.w() >= 10 ){
            transform.setScaleY(10);
        }
    }
    /**
     * Passes the rotate handle's touch point through rotateButton.b and e(Vector2), and the value
     * of rotateDelta.b() then becomes the rotation handed to transform.d.
     */
    private void rotateByTouch(){
        rotateButton.b(rotateDelta);
        e(rotateDelta);
        // The handle sits at middleLeft; the 180 subtraction applies only while transform.v() is
        // positive, and with v() zero or negative rotateDelta.b() is used unchanged.
        if ( transform.v() > 0){
            transform.d(rotateDelta.b() - 180);
        }else{
            transform.d(rotateDelta.b());
        }
    }

    /**
     * Scales both axes by one shared factor: the value from scaleDelta.a(0,0) divided by half the
     * diagonal of transform.T()'s A() by o() box, with each axis keeping its sign.
     */
    private void scaleByDiagonal(){
        scaleButton.b(scaleDelta);
        e(scaleDelta);

        // Same guard as applyResizeDrag; it ensures the half-diagonal computed below is positive.
        if (scaleDelta.x == 0 || scaleDelta.y == 0 || transform.T().A() == 0 || transform.T().o() == 0)
            return;

        double distance = scaleDelta.a(0,0);
        // Example: A() 300 and o() 400 give sqrt(150² + 200²) = 250, so a distance of 500 yields a
        // ratio of 2.
        double diagonal = sqrt( pow(transform.T().A()/ 2, 2 )  + pow(  transform.T().o() / 2, 2) );

        float ratio = (float) (distance / diagonal);
        // v() * ratio / |v()| equals sign(v()) * ratio, so with ratio 2, v() -0.7 and w() 1.3 the
        // arguments are -2 and 2: equal magnitudes, with each axis keeping its sign.
        transform.d(   transform.v() * ratio /  Math.abs(transform.v()), transform.w() * ratio /  Math.abs(transform.w())   );

        // Unlike the per-axis caps elsewhere, this sets both axes to magnitude 10 together,
        // keeping w()'s sign so the magnitudes stay equal; it tests only v(), and only on the
        // positive side.
        if (transform.v() >= 10 ){
            transform.d(10, Math.signum(transform.w()) * 10);
        }
    }


    public EffectGroup getTransform() {
        return transform;
    }

    /**
     * Takes four corners and the left midpoint of transform.T()'s A() by o() box in local
     * coordinates, passes each through transform.T().b, copies the four corners into vertices for
     * polygon, then offsets each handle by half its own A() and o() from its point: rotate at
     * middleLeft, resize at topRight, scale at bottomRight, delete at topLeft.
     */
    public void updateHandles(){
        topRight.c(transform.T().A() , transform.T().o());
        middleLeft.c(0 ,  transform.T().o() / 2);

        bottomRight.c(transform.T().A(), 0);
        topLeft.c(0 , transform.T().o()  );
        // bottomLeft feeds only the outline; no handle sits there.
        bottomLeft.c(0.0f,  0.0f);

        transform.T().b(topRight);
        transform.T().b(middleLeft);
        transform.T().b(bottomRight);
        transform.T().b(topLeft);
        transform.T().b(bottomLeft);

        // outline in counter-clockwise order: bottom-left, bottom-right, top-right, top-left
        vertices[0] = bottomLeft.x;
        vertices[1] = bottomLeft.y;
        vertices[2] = bottomRight.x;
        vertices[3] = bottomRight.y;
        vertices[4] = topRight.x ;
        vertices[5] = topRight.y;
        vertices[6] = topLeft.x;
        vertices[7] = topLeft.y  ;
        polygon.a(vertices);

        rotateButton.c( -rotateButton.A() / 2 +   middleLeft.x,  -rotateButton.o() / 2+   middleLeft.y);
        resizeButton.c( -resizeButton.A() / 2 + topRight.x , -resizeButton.o() / 2+ topRight.y);
        scaleButton.c( -scaleButton.A() / 2 + bottomRight.x, -scaleButton.o() / 2 + bottomRight.y);
        deleteButton.c( -deleteButton.A() / 2 + topLeft.x, -deleteButton.o() / 2+ topLeft.y);
    }

    /**
     * Reads the debug flag that e(boolean) writes through transform.T().
     */
    public boolean isActive() {
        return transform.T().getDebug();
    }

    public com.badlogic.gdx.math.h getPolygon() {
        return polygon;
    }

    /**
     * Sets transform.T() from the sprite's q() and m(), gives transform.e one factor that fits the
     * sprite into a w by h box derived from StickerConfig.canvasWidth and StickerConfig.zoom, then
     * resets rotation, colour and effect fields to StickerConfig's values and repositions the
     * handles.
     */
    public void resetLayout() {
        transform.T().e(sprite.q(), sprite.m());
        transform.T().c(-sprite.q() / 2, -sprite.m() / 2);
        transform.T().b(sprite.q() / 2, sprite.m() / 2);
        c(0F, 0F);
        transform.c(0F, 0F);
        float w_ = sprite.q();
        float h_ = sprite.m();
        float k = w_ / h_;
        float w = (StickerConfig.canvasWidth * 2f / 3f);
        float h = (1600F - StickerConfig.zoom - 70) * 2f / 3f;

        // Comparing k with w / h picks the limiting side. Example: canvasWidth 900 gives w 600,
        // zoom 130 gives h about 933, and a sprite with q 400 and m 200 has k 2, above 0.64, so
        // the factor is 600 / 400 = 1.5 and 200 * 1.5 = 300 stays within h.
        if (k >=  w / h ){
            transform.e((StickerConfig.canvasWidth * 2f / 3f) / sprite.q());
        } else{
            transform.e((1600F - StickerConfig.zoom - 70) * 2f / 3f / sprite.m());
        }
        transform.d(0F);
        transform.T().c(1F, 1F, 1F, 1F);

        // Each field is paired with a differently named StickerConfig field, such as mosaicAmount
        // with offsetX; loadFromData and loadFromInfo use the same pairing, except that their
        // blendMode comes from the context.
        transform.T().mosaicAmount  = StickerConfig.offsetX;
        transform.T().mosaicSize = StickerConfig.offsetY;
        transform.T().levelA   = StickerConfig.scale;
        transform.T().levelB = StickerConfig.rotation;
        transform.T().levelC  = StickerConfig.alpha;
        transform.T().pixelSize = StickerConfig.minX;
        transform.T().posterAmount= StickerConfig.minY;
        transform.T().invertAmount    = StickerConfig.maxX;
        transform.T().grayscaleAmount    = StickerConfig.maxY;
        transform.T().blendMode = StickerConfig.frameIndex;
        transform.T().effectsEnabled  = StickerConfig.autoSave;
        updateHandles();
    }

    /**
     * Swaps in a new texture with TextureFilter.Linear passed for both filters and sizes the
     * sprite and transform.T() from the texture's v() and t(); only a non-null context adds
     * placement, scale, alpha and blendMode. Neither path calls updateHandles, so vertices,
     * polygon and handles keep their old values until it is called.
     */
    public void loadFromData(Texture texture, BlurPosterPipeline context){
        sprite.b(texture);
        sprite.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sprite.c(texture.v(), texture.t());
        transform.T().e(sprite.q(), sprite.m());
        transform.T().c(-sprite.q() / 2, -sprite.m() / 2);
        transform.T().b(sprite.q() / 2, sprite.m() / 2);
        if (context != null) {
            // The position adds half of context's A() times v() to B(), and likewise o() times w()
            // to C(); for example B() 100, A() 200 and v() 0.5 give 100 + 50 = 150.
            c(context.B() + context.A() / 2f * context.v(),
                    context.C() + context.o() / 2f * context.w());

            transform.e(0F, 0F);
            transform.c(0F, 0F);

            transform.b(0, 0);
            transform.d(context.v(), context.w());
            transform.d(0F);
            // The colour is white, with only the alpha taken from context.m().d.
            transform.T().a( new Color(1, 1, 1,context.m().d));

            transform.T().mosaicAmount  = StickerConfig.offsetX;
            transform.T().mosaicSize = StickerConfig.offsetY;
            transform.T().levelA   = StickerConfig.scale;
            transform.T().levelB = StickerConfig.rotation;
            transform.T().levelC  = StickerConfig.alpha;
            transform.T().pixelSize = StickerConfig.minX;
            transform.T().posterAmount= StickerConfig.minY;
            transform.T().invertAmount    = StickerConfig.maxX;
            transform.T().grayscaleAmount    = StickerConfig.maxY;
            transform.T().blendMode = context.blendMode;
            transform.T().effectsEnabled  = StickerConfig.autoSave;
        }
    }

    /**
     * Copies everything from another StickerItem's transform; unlike the other two loaders it
     * falls back to resetLayout when context is null, and since the constructor calls it with
     * from, it decides a new item's initial layout.
     */
    public void loadFromItem(Texture texture, StickerItem context){

        sprite.a(texture);
        sprite.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sprite.c(texture.v(), texture.t());
        transform.T().e(sprite.q(), sprite.m());

        transform.T().b(sprite.q() / 2, sprite.m() / 2);
        transform.T().c(-sprite.q() / 2, -sprite.m() / 2);
        if (context != null) {
            c(context.B(),
                    context.C() );

            transform.e(context.getTransform().A(), context.getTransform().o());
            transform.c(context.getTransform().B(), context.getTransform().C());

            transform.b(context.getTransform().q(), context.getTransform().r());
            transform.d(context.getTransform().v(), context.getTransform().w());
            transform.d(context.getTransform().u());
            transform.T().a( context.getTransform().T().m());

            // Every effect field is copied one to one from context's transform.T(), including
            // blendMode and effectsEnabled, so StickerConfig is not read on this path.
            transform.T().mosaicAmount  = context.getTransform().T().mosaicAmount;
            transform.T().mosaicSize = context.getTransform().T().mosaicSize;
            transform.T().levelA   = context.getTransform().T().levelA;
            transform.T().levelB = context.getTransform().T().levelB;
            transform.T().levelC  = context.getTransform().T().levelC;
            transform.T().pixelSize = context.getTransform().T().pixelSize;
            transform.T().posterAmount= context.getTransform().T().posterAmount;
            transform.T().invertAmount    = context.getTransform().T().invertAmount;
            transform.T().grayscaleAmount    = context.getTransform().T().grayscaleAmount;
            transform.T().blendMode = context.getTransform().T().blendMode;
            transform.T().effectsEnabled  =  context.getTransform().T().effectsEnabled;
        } else {
            resetLayout();
        }
    }

    /**
     * The same steps as loadFromData for an EffectWidget context, except that transform.e and
     * transform.b are not reset to zero; updateHandles is not called here either.
     */
    public void loadFromInfo(Texture texture, EffectWidget context){
        sprite.b(texture);
        sprite.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sprite.c(texture.v(), texture.t());
        transform.T().e(sprite.q(), sprite.m());
        transform.T().c(-sprite.q() / 2, -sprite.m() / 2);
        transform.T().b(sprite.q() / 2, sprite.m() / 2);

        if (context != null) {
            c(context.B() + context.A() / 2 * context.v(),
                    context.C() + context.o() / 2 * context.w());
            transform.c(0F, 0F);
            transform.d(context.v(), context.w());
            transform.d(0F);
            transform.T().a( new Color(1, 1, 1,context.m().d));

            transform.T().mosaicAmount  = StickerConfig.offsetX;
            transform.T().mosaicSize = StickerConfig.offsetY;
            transform.T().levelA   = StickerConfig.scale;
            transform.T().levelB = StickerConfig.rotation;
            transform.T().levelC  = StickerConfig.alpha;
            transform.T().pixelSize = StickerConfig.minX;
            transform.T().posterAmount= StickerConfig.minY;
            transform.T().invertAmount    = StickerConfig.maxX;
            transform.T().grayscaleAmount    = StickerConfig.maxY;
            transform.T().blendMode = context.blendMode;
            transform.T().effectsEnabled  = StickerConfig.autoSave;
        }
    }

    /**
     * All four buttons go through I() first. They are added back to parentGroup only when
     * selecting, listener.isAscendantOf(this) is false and E() is true.
     */
    public void d(boolean select) {
        deleteButton.I();
        resizeButton.I();
        rotateButton.I();
        scaleButton.I();

        if (select) {
            if (!listener.isAscendantOf(this) && E()) {
                parentGroup.a(deleteButton);
                parentGroup.a(rotateButton);
                parentGroup.a(scaleButton);
                parentGroup.a(resizeButton);
                // Runs only when the handles were just added, placing them at the current corners.
                updateHandles();
            }
        }else{
            deleteButton.I();
            resizeButton.I();
            rotateButton.I();
            scaleButton.I();
        }
    }

    /**
     * Every listener in this class checks isActive(), so this flag decides whether a touch edits
     * transform or only activates the sticker; selection calls e(true) and d(true) together, and
     * delete calls d(false) and e(false).
     */
    public void e(boolean active) {
        transform.T().a(active);
    }
}
