/*
 * Shows an image actor built from a GameResources region, fits it into the space between the bars,
 * and handles drag and touch gestures in certain app states. The constructor adds a listener. Its
 * drag handler runs only in state MENUXOAY: it passes c() the current B() and C() plus each delta
 * times v(), then calls clampToBounds. Its touch-up handler, in states AB, B, E and FINAL, targets
 * 1/scale. resetLayout sets the actor size and the static scale that the release handler and
 * resetView read, so it runs in the constructor before any gesture, and refresh and setRegion call
 * it again after changing the region.
 */
package photo.smile.anime.editor4;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.a_2;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.effects.ShaderGroup;
import photo.smile.anime.ui.support.Layout;

public class CanvasView extends Group {

    private ShaderGroup imageActor;
    /**
     * Static, so it is shared by every CanvasView. resetLayout sets it to region.q() over the
     * actor's A(); for example 1200 over 400 gives 3, so later gestures and resetView use 1/3.
     */
    public static float scale = 1;

    private h region;

    /**
     * Set to v() on each touch-down, after j() runs, in every app state.
     */
    private float savedZoom;

    public CanvasView(g mainPanel) {
        Vector2 p1 = new Vector2(0, 0), p2 = new Vector2(0, 0);
        ShaderProgram.t = false;
        region = new h(GameResources.getInstance().batchRegion);
        imageActor = new ShaderGroup(region);
        imageActor.setBlendMode(5);

        b(new a_2() {
            @Override
            public void a(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // Truot
                if (GameResources.getInstance().app.getState() == Anime.Ty.MENUXOAY) {
                    // Deltas are multiplied by v(), so at v() of 2 a 10-unit drag in x adds 20 to
                    // B(). clampToBounds runs straight after, so one large drag cannot leave the
                    // values past the limits.
                    CanvasView.this.c(CanvasView.this.B() + CanvasView.this.v() * deltaX,
                            CanvasView.this.C() + CanvasView.this.v() * deltaY);
                    clampToBounds();
                }
                // The base listener gets the event in every state, not only MENUXOAY.
                super.a(event, x, y, deltaX, deltaY);
            }

            @Override
            public void b(InputEvent event, float x, float y, int pointer, int button) {
                CanvasView.this.j();
                savedZoom = CanvasView.this.v();
                super.b(event, x, y, pointer, button);
            }

            @Override
            public void c(InputEvent event, float x, float y, int pointer, int button) {
                // Any state outside these four, MENUXOAY included, skips the animation and goes
                // straight to the super call.
                if (GameResources.getInstance().app.getState() == Anime.Ty.AB || GameResources.getInstance().app.getState() == Anime.Ty.B || GameResources.getInstance().app.getState() == Anime.Ty.E || GameResources.getInstance().app.getState() == Anime.Ty.FINAL) {
                    // In these four states, when v() is at or below 1/scale, the group is animated
                    // back to 1/scale and to (0, imageCenterY). Each part takes half of animationTime.
                    if (CanvasView.this.v() <= 1 / scale) {
                        CanvasView.this.a(Actions.a(Actions.b(1 / scale, 1 / scale, Layout.animationTime/2f), Actions.a(0, Layout.imageCenterY, Layout.animationTime/2f)));
                    }
                }
                super.c(event, x, y, pointer, button);
            }
        });

        mainPanel.a(this);
        // Runs last in the constructor, so scale and the actor size exist before the listener can
        // fire.
        resetLayout();
    }

    // Keeps the panned view within the bounds of the image.
    private void clampToBounds() {
        // The B() limits are plus or minus half of A() times v(). With A() 600 and v() 1.5 the
        // range is -450 to 450, and a value of 500 becomes 450.
        if (B() < -imageActor.A() * v() / 2f) {
            i(-imageActor.A() * v() / 2f);
        }

        if (B() > imageActor.A() * v() / 2f) {
            i(imageActor.A() * v() / 2f);
        }

        // C() uses o() and w() instead, and its range is centred on Layout.imageCenterY rather than
        // zero.
        if (C() < -imageActor.o() * w() / 2f + Layout.imageCenterY) {
            j(-imageActor.o() * w() / 2f + Layout.imageCenterY);
        }

        if (C() > imageActor.o() * w() / 2f + Layout.imageCenterY) {
            j(imageActor.o() * w() / 2f + Layout.imageCenterY);
        }
    }

    /**
     * Resets the group and the actor, fits the actor to the available space, recomputes scale, and
     * ends by passing imageActor to c().
     */
    public void resetLayout() {
        c(0, (Layout.bottomBarHeight + 70 - Layout.bottomHeight) / 2);
        b(0, 0);
        e(1);
        d(0);
        getRegion().b(false, false);
        imageActor.e(1);
        // The available height is 730 minus both bar heights. With Layout.width 800 and a height
        // of 400 the ratio is 2; a region whose q()/m() is 1 is narrower, so the first branch
        // gives height 400 and width 400.
        if (Layout.width / (730 - Layout.bottomBarHeight - Layout.bottomHeight) > getRegion().q() / getRegion().m()) {
            imageActor.e((730f - Layout.bottomBarHeight - Layout.bottomHeight) * getRegion().q() / getRegion().m() , 730f - Layout.bottomBarHeight - Layout.bottomHeight);
        } else {
            // In this branch the height comes from getWidth()*800/getHeight() on
            // com.badlogic.gdx.e.b times m()/q(), not from the 730 budget.
            imageActor.e(Layout.width  , com.badlogic.gdx.e.b.getWidth() * 800 / com.badlogic.gdx.e.b.getHeight() * getRegion().m() / getRegion().q());
        }
        // Reads A() and o() after the e(...) sizing above, so these two calls must stay after it.
        imageActor.c(-imageActor.A()/2f, -imageActor.o()/2f);
        imageActor.b(imageActor.A()/2f, imageActor.o()/2f);
        imageActor.d(0f);
        // Must follow the sizing, because it divides by the new A().
        scale = region.q() / imageActor.A();

        c(imageActor);
    }

    public ShaderGroup getImageActor() {
        return imageActor;
    }

    public h getRegion() {
        return region;
    }

    /**
     * Points region at skinTexture with its v() and t(). The following resetLayout then refits the
     * actor and recomputes scale for the new content.
     */
    public void refresh() {
        region.a(GameResources.getInstance().skinTexture);
        region.c(GameResources.getInstance().skinTexture.v(), GameResources.getInstance().skinTexture.t());
        imageActor.e(region.q(), region.m());
        imageActor.b(region.q() / 2f, region.m() / 2f);
        imageActor.c(- region.q() / 2f, - region.m() / 2f);

        resetLayout();
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);
    }



    /**
     * Hands the region to the existing h instance through a(...) instead of replacing the field,
     * so the object that getRegion returns stays the same.
     */
    public void setRegion(TextureRegion region) {
        this.region.a(region);
        resetLayout();
    }

    public void resetView(boolean isFadeIn) {
        // Takes the size from region.e()'s v() and t(), not the fitted size that resetLayout
        // computes.
        imageActor.e(region.e().v(), region.e().t());
        imageActor.c(-imageActor.A()/2f, -imageActor.o()/2f);
        imageActor.b(imageActor.A()/2f, imageActor.o()/2f);
        imageActor.e(1);
        // The fade-in pose, (0, imageCenterY) at 1/scale, matches the target the release gesture
        // animates to. scale is whatever the last resetLayout left.
        if (isFadeIn) {
            c(0, Layout.imageCenterY);
            e(1f / scale);
        } else {
            c(0, 0);
            e(1);
        }
    }
}
