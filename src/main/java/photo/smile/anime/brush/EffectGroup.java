/*
 * Wraps one EffectView in a scene2d Group. The constructor builds the view from the region and
 * flip flag and sets it up with halved values from its own accessors before handing it to the
 * group; the draw override only forwards to the superclass.
 */
package photo.smile.anime.brush;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.scenes.scene2d.g;

/**
 * Group holding one EffectView. The public view field and T() return the same object.
 */
public class EffectGroup extends com.badlogic.gdx.scenes.scene2d.Group {
    /**
     * Public and reassignable; T() reads it directly.
     */
    public EffectView view;

    public EffectGroup(g stage, h region, boolean flipped) {
        view = new EffectView(region, flipped);
        view.e(region.q(), region.m());
        view.c(-view.A() / 2, -view.o() / 2);
        view.b(view.A() / 2, view.o() / 2);
        c(view);

    }

    public EffectView T() {
        return view;
    }

    @Override
    public void a(Batch batch, float parentAlpha) {

        super.a(batch, parentAlpha);
    }
}
