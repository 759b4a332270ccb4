/*
 * Builds the middle area of the eye editor: a face image in a ShaderGroup, two CurveGroup eyes and
 * a PlainShaderGroup overlay, all placed around a shared vertical offset of
 * (Layout.bottomBarHeight + 70 − Layout.topBarHeight) / 2. An input listener moves and scales the
 * group, but only while the app state is AB, B, E or FINAL, and clampPosition bounds the result.
 * The static zoom is recomputed by resetLayout, which setFaceRegion calls. The pinch limits, the
 * release animation and layoutFace all read that zoom. The remaining public methods forward
 * per-eye parameters, with flags choosing which eyes they reach.
 */
package photo.smile.anime.eye.group;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.g;

import photo.smile.anime.Anime;
import photo.smile.anime.effects.CurveGroup;
import photo.smile.anime.effects.EyeFrames;
import photo.smile.anime.effects.PlainShaderGroup;
import photo.smile.anime.effects.ShaderGroup;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;

/**
 * 眼睛编辑界面中间部分：脸部图片、左右眼与遮罩层
 */
public class EyeGroup extends Group {

    /**
     * Starts at 1 and is reassigned only in resetLayout, to faceRegion.e().v() / face.A(). Being
     * static, it is shared by every EyeGroup, and each reader of 1/zoom uses whatever the last
     * resetLayout produced.
     */
    public static   float    zoom      = 1;

    // 左右眼组
    private CurveGroup leftEye;
    private CurveGroup rightEye;
    /**
     * Each of these wraps its own Texture created in createEyes, and they are what disposeTextures
     * releases.
     */
    private h                leftRegion;
    private h                rightRegion;
    private float currentZoom;
    /**
     * Holds the v() value captured in the b(...) pointer handler; computeZoom scales from it.
     */
    private float baseZoom;
    /**
     * Reused on every two-pointer event instead of allocating a new vector.
     */
    private Vector2 pinchCenter;
    private h faceRegion;
    private ShaderGroup face;
    private PlainShaderGroup overlay;

    public EyeGroup(g parentGroup) {
        pinchCenter = new Vector2(0, 0);
        new Vector2(0, 0);

        ShaderProgram.t = false;

        faceRegion = new h(GameResources.getInstance().batchRegion);
        face = new ShaderGroup(faceRegion);
        face.setBlendMode(5);
        overlay = new PlainShaderGroup(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("xn")));

        b(new com.badlogic.gdx.scenes.scene2d.utils.a_2() {
            @Override
            public void a(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // The same four-state check guards the delta, two-pointer and c(...) handlers; in
                // other states events only reach super. Deltas are multiplied by v(), so v() 2 and
                // deltaX 5 add 10 to B() before clampPosition bounds it.
                if (GameResources.getInstance().app.getState() == Anime.Ty.AB || GameResources.getInstance().app.getState() == Anime.Ty.B || GameResources.getInstance().app.getState() == Anime.Ty.E || GameResources.getInstance().app.getState() == Anime.Ty.FINAL) {
                    EyeGroup.this.c(EyeGroup.this.B() + EyeGroup.this.v() * deltaX, EyeGroup.this.C() + EyeGroup.this.v() * deltaY);
                    clampPosition();
                }
                super.a(event, x, y, deltaX, deltaY);
            }

            @Override
            public void a(InputEvent event, Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 currentFirstPointer, Vector2 currentSecondPointer) {
                float centerX = (initialFirstPointer.x + initialSecondPointer.x) / 2;
                float centerY = (initialFirstPointer.y + initialSecondPointer.y) / 2;

                // Midpoint of the initial pointers, e.g. (100,200) and (300,400) give (200,300).
                // It is passed to b(...) before the state check, and its x and y are read again in
                // the offset below, so whatever that call leaves in the vector feeds the formula.
                pinchCenter.c(centerX, centerY);
                EyeGroup.this.b(pinchCenter);
                if (GameResources.getInstance().app.getState() == Anime.Ty.AB || GameResources.getInstance().app.getState() == Anime.Ty.B || GameResources.getInstance().app.getState() == Anime.Ty.E || GameResources.getInstance().app.getState() == Anime.Ty.FINAL) {
                    // The second distance comes from the initial pointers, not the previous event,
                    // so the ratio is relative to the gesture start. That is why baseZoom must
                    // keep its value from the gesture start rather than be updated on each event.
                    float currentDistance = currentFirstPointer.b_5(currentSecondPointer);
                    float previousDistance = initialFirstPointer.b_5(initialSecondPointer);

                    EyeGroup.this.e(computeZoom(currentDistance, previousDistance));

                    EyeGroup.this.c(-centerX * EyeGroup.this.v() + pinchCenter.x, -centerY * EyeGroup.this.v() + pinchCenter.y);

                    clampPosition();
                }
                super.a(event, initialFirstPointer, initialSecondPointer, currentFirstPointer, currentSecondPointer);
            }

            @Override
            public void b(InputEvent event, float x, float y, int pointer, int button) {
                EyeGroup.this.j();
                baseZoom = EyeGroup.this.v();
                super.b(event, x, y, pointer, button);
            }

            @Override
            public void c(InputEvent event, float x, float y, int pointer, int button) {
                if (GameResources.getInstance().app.getState() == Anime.Ty.AB || GameResources.getInstance().app.getState() == Anime.Ty.B || GameResources.getInstance().app.getState() == Anime.Ty.E || GameResources.getInstance().app.getState() == Anime.Ty.FINAL) {
                    // At or below 1/zoom, two actions each lasting half of Layout.animDuration are
                    // built: Actions.b with target 1/zoom (zoom 0.5 gives 2), and Actions.a with y
                    // set to the same vertical offset that clampPosition uses.
                    if(EyeGroup.this.v() <= 1 / zoom){
                        EyeGroup.this.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(1 / zoom, 1 / zoom, Layout.animDuration / 2.0F), com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0, (Layout.bottomBarHeight + 70.0F - Layout.topBarHeight) / 2.0F, Layout.animDuration / 2.0F)));
                    }
                }
                super.c(event, x, y, pointer, button);
            }
        });


        createEyes();
        parentGroup.a(this);
    }

    // 限制拖动范围，使脸部图片不离开可视区域
    private void clampPosition() {
        // B() is kept within ±face.A()·v()/2; with A() 400 and v() 1.5 that is ±300.
        if (B() < -face.A() * v() / 2f) {
            i(-face.A() * v() / 2f);
        }
        if (B() > face.A() * v() / 2f) {
            i(face.A() * v() / 2f);
        }
        // The C() bounds use w() rather than v() and are shifted by the vertical offset. With
        // bottomBarHeight 100 and topBarHeight 80 the offset is 45, so o() 600 and w() 1 give
        // [−255, 345].
        if (C() < -face.o() * w() / 2f + (Layout.bottomBarHeight + 70.0F - Layout.topBarHeight) / 2.0F) {
            j(-face.o() * w() / 2f + (Layout.bottomBarHeight + 70.0F - Layout.topBarHeight) / 2.0F);
        }
        if (C() > face.o() * w() / 2f + (Layout.bottomBarHeight + 70.0F - Layout.topBarHeight) / 2.0F) {
            j(face.o() * w() / 2f + (Layout.bottomBarHeight + 70.0F - Layout.topBarHeight) / 2.0F);
        }
    }

    private void createEyes(){
        // Each eye loads its own Texture from the same path, so disposeTextures can dispose both
        // independently. The x values −100 and 100 place them symmetrically.
        leftRegion = new h(new Texture("eye/a/eye_a(37).png"));
        leftEye = new CurveGroup(leftRegion);
        leftRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        leftEye.c(-100, 0);

        rightRegion = new h(new Texture("eye/a/eye_a(37).png"));
        rightEye = new CurveGroup(rightRegion);
        rightRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        rightEye.c(100, 0);
    }

    // 根据双指距离计算缩放，并限制在允许范围内
    private float computeZoom(float currentDistance, float previousDistance) {
        // Example: baseZoom 2 with distances 300 over 150 gives 4. With zoom 0.5, 1/zoom is 2,
        // below 15, so the allowed range is [1, 15] and 4 is returned. A zero previousDistance
        // yields infinity, which clamps to the upper bound, or NaN when both are zero. NaN fails
        // every comparison, so it ends at the lower bound.
        currentZoom = baseZoom * currentDistance / previousDistance;
        if((1/zoom) < 15){
            if (currentZoom <= 15 && currentZoom >= 1 / (zoom * 2)) {
                return currentZoom;
            }
            if (currentZoom > 15) {
                currentZoom = 15;
            } else {
                currentZoom = 1 / (zoom * 2);
            }
        }else{
            // Reached when 1/zoom is at least 15; the upper limit becomes 1/zoom itself, e.g. zoom
            // 0.05 allows [10, 20].
            if (currentZoom <= 1 / zoom && currentZoom >= 1 / (zoom * 2)) {
                return currentZoom;
            }
            if (currentZoom > (1 / zoom)) {
                currentZoom = 1 / zoom;
            } else {
                currentZoom = 1 / (zoom * 2);
            }
        }

        return currentZoom;
    }

    // 重置位置/缩放，使画布适配屏幕
    public void resetLayout() {
        // Resets the group's own values before sizing the face, so the zoom computed below does
        // not depend on earlier gestures.
        c(0, (Layout.bottomBarHeight + 70.0F - Layout.topBarHeight) / 2.0F);
        b(0, 0);
        e(1.0F);

        face.e(1.0F);

        float width;
        // Compares the available width-to-height ratio with v()/t(). Example: Layout.width 480 and
        // bars 100 and 80 leave 550, giving about 0.87. A region of 1000 by 1500 gives 0.667, so
        // the first branch yields width 550·0.667 ≈ 366.7.
        if (Layout.width / (730.0F - Layout.bottomBarHeight - Layout.topBarHeight) > ((float) faceRegion.e().v()) / faceRegion.e().t()) {
            width = (730.0F - Layout.bottomBarHeight - Layout.topBarHeight) * faceRegion.e().v() / faceRegion.e().t();
            face.e(width, 730.0F - Layout.bottomBarHeight - Layout.topBarHeight);
        } else {
            width = Layout.width;
            // Here the face gets Layout.width, and its second value is getWidth()·800/getHeight()
            // scaled by t()/v().
            face.e(width, com.badlogic.gdx.e.b.getWidth() * 800/com.badlogic.gdx.e.b.getHeight() * faceRegion.e().t() / faceRegion.e().v());
        }
        face.c(-face.A() / 2, -face.o() / 2);
        face.b(face.A() / 2, face.o() / 2);
        // Runs after face.e(...) so A() reflects the new size; in the example above 1000/366.7
        // makes zoom about 2.73, so 1/zoom is about 0.37.
        zoom = faceRegion.e().v() / face.A();
        setEyesVisible(false);

        c(face);
    }

    public CurveGroup getLeftEye() {
        return leftEye;
    }

    public CurveGroup getRightEye() {
        return rightEye;
    }

    public ShaderGroup getFace() {
        return face;
    }

    public PlainShaderGroup getOverlay() {
        return overlay;
    }

    public void fitFaceToScreen(){
        // Uses the region's own v() and t() rather than the fitted size, and does not recompute
        // zoom.
        face.e(faceRegion.e().v(), faceRegion.e().t());
        face.c(-face.A() / 2, -face.o() / 2);
        face.e(1.0F);
        e(1.0F);
        c(0, (Layout.bottomBarHeight + 70.0F - Layout.topBarHeight) / 2.0F);

        c(face);
    }

    public void disposeTextures(){
        // Only the two textures created in createEyes are disposed; the face region and overlay
        // are not touched here.
        if (leftRegion != null) leftRegion.e().dispose();
        if (rightRegion != null) rightRegion.e().dispose();
    }

    // 同时设置左右眼的参数
    public void setEyeOffset(float u,float v1,float v2){
        leftEye.setUScale(u);
        leftEye.setVOffset(v1);
        leftEye.setVScale(v2);

        rightEye.setUScale(u);
        rightEye.setVOffset(v1);
        rightEye.setVScale(v2);
    }
    /**
     * The parameter zoom shadows the static field. Each value is divided by 100: 80 becomes 0.8
     * for the first three arguments of c, and alpha 50 becomes 0.5 for the fourth. gray goes to
     * setZoom, and the flags let either eye change alone.
     */
    public void setEyeScale(float gray, float alpha, float zoom, boolean flagLeft, boolean flagRight){
        if (flagLeft) {
            leftEye.setZoom(gray / 100);
            leftEye.c(zoom / 100, zoom / 100, zoom / 100, alpha / 100);
        }

        if (flagRight) {
            rightEye.setZoom(gray / 100);
            rightEye.c(zoom / 100, zoom / 100, zoom / 100, alpha / 100);
        }
    }
    public void setEyeFrame(int blendMode, float uOffset, boolean flagLeft, boolean flagRight){
        if (flagLeft) {
            leftEye.setBlendMode(blendMode);
            leftEye.setUOffset(uOffset);
        }

        if (flagRight) {
            rightEye.setBlendMode(blendMode);
            rightEye.setUOffset(uOffset);
        }

    }
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);
    }

    public void setFaceRegion(h region){
        // faceRegion is the object handed to the ShaderGroup in the constructor; a(region) is
        // called on it instead of replacing the field. resetLayout then follows so the face size
        // and zoom match the new region.
        faceRegion.a(region);
        resetLayout();
    }

    public void setEyeImage(String path, boolean hasLeft, boolean hasRight, boolean isLinear){
        if(hasLeft){
            leftEye.loadTexture(path,isLinear);
        }

        if(hasRight){
            rightEye.loadTexture(path,isLinear);
        }
    }
    public void setEyeKeyframes(EyeFrames leftMode, Vector2 leftLastRange, Vector2 leftStartRange, Vector2 leftOpenRange,
                                Vector2 leftPunishRange, Vector2 leftHappyRange, Vector2 leftHideRange,
                                EyeFrames rightMode,Vector2 rightLastRange, Vector2 rightStartRange, Vector2 rightOpenRange,
                                Vector2 rightPunishRange, Vector2 rightHappyRange, Vector2 rightHideRange){
        // After both curves update, fitFaceToScreen and layoutFace(true, false) both size the
        // face. layoutFace then applies 1/zoom from the last resetLayout, and finally the eyes are
        // shown and the overlay hidden.
        leftEye.updateCurve(leftMode,leftLastRange,leftStartRange,leftOpenRange,leftPunishRange,leftHappyRange,leftHideRange);
        rightEye.updateCurve(rightMode,rightLastRange,rightStartRange,rightOpenRange,rightPunishRange,rightHappyRange,rightHideRange);

        fitFaceToScreen();
        layoutFace(true, false);
        setEyesVisible(true);
        setOverlayVisible(false);
    }

    public void setEyeFlags(boolean leftFlag, boolean rightFlag){
        leftEye.b(leftFlag);
        rightEye.b(rightFlag);
    }

    public void layoutFace(boolean hasArrows, boolean isFinal){
        face.e(faceRegion.e().v(), faceRegion.e().t());

        face.c(-face.A() / 2, -face.o() / 2);

        face.e(1.0F);

        // With arrows, the vertical offset and e(1/zoom) are used, e.g. zoom 2 gives e(0.5).
        // Otherwise y is 0. isFinal returns after b(0,0) and d(1,−1), skipping e(1.0F).
        if(hasArrows) {
            c(0, (Layout.bottomBarHeight + 70.0F - Layout.topBarHeight) / 2.0F);
            e(1 / zoom);
        } else {
            c(0, 0);
            if(isFinal){
                b(0.0F, 0.0F);
                d(1.0F, -1.0F);
                return;
            }
            e(1.0F);
        }
    }

    public void setFaceVisible(boolean visible){
        face.setAlphaOnly(visible);
        leftEye.setAlphaOnly(visible);
        rightEye.setAlphaOnly(visible);
    }

    public void setEyesVisible(boolean visible){
        // Uses the same c(...) call that adds face and overlay, and I() otherwise. resetLayout
        // passes false here, and setEyeKeyframes passes true.
        if (visible) {
            c(leftEye);
            c(rightEye);
        } else {
            leftEye.I();
            rightEye.I();
        }
    }

    public void setOverlayVisible(boolean visible){
        if(visible) {
            c(overlay);
        } else {
            overlay.I();
        }
    }
}
