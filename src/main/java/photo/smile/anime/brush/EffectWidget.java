/*
 * An Image actor that renders a sticker's texture through a parameter shader into an off-screen
 * target, then draws it with an effect shader whose u_mask sampler reads a hand-painted mask.
 * setup must run before drawing or painting: it sizes the buffers from the area and zoom ratio,
 * copies the item's effect values, and creates both RenderTargets and a fresh MaskCanvas. Drawing
 * is a two-phase cycle keyed on resultDirty: the first draw fills sourceTarget and sets the flag,
 * and later draws run the mask pass and draw the result. The beginStroke, moveStroke and endStroke
 * calls paint into the mask pixmap, whose pixels are uploaded lazily during the next draw.
 */
package photo.smile.anime.brush;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.buffer.RenderTarget;
import photo.smile.anime.sticker.StickerBoard;
import photo.smile.anime.sticker.StickerDrawView;

public class EffectWidget extends com.badlogic.gdx.scenes.scene2d.ui.Image {
   /**
    * Painted mask; setup creates it, and getResult and refreshResult dispose it.
    */
   private MaskCanvas mask;
   private StickerItem source;
   private RenderTarget sourceTarget;
   private RenderTarget maskTarget;
   /**
    * Size of the mask pixmap and both render targets, in scaled pixels; setup computes it again
    * once the scale is final.
    */
   private int widthPx;
   private int heightPx;
   private int offsetXPx;
   private int offsetYPx;
   private float originX;
   private float originY;
   public Rectangle area;
   public Vector2 touchPos;
   public Vector2 lastTouchPos;
   /**
    * ready gates drawing and painting; resultDirty false selects the first render pass; maskDirty
    * true makes every later draw rerun the mask pass.
    */
   private boolean ready;
   private boolean resultDirty;
   private boolean maskDirty;
   /**
    * Effect values copied from the item in setup. The -200 defaults sit below the -99 threshold
    * that draw checks before setting the pixel-ratio uniform.
    */
   public float hueShift;
   public float saturation;
   public float contrast;
   public float brightness;
   public float gamma;
   public float pixelSize;
   public float posterLevel;
   public float invert;
   public float grayscale;
   public int blendMode;
   public boolean enabled;
   private float scale;
   private Color tint;
   private h maskRegion;
   private h workRegion;
   private h resultRegion;
   private StickerDrawView layer;
   private ShaderProgram effectShader;
   private ShaderProgram paramShader;

   /**
    * Passes the source target's region, with the full buffer bounds, to workRegion. It then
    * releases both targets and disposes the mask, so setup must run again before the next draw or
    * stroke.
    */
   public h getResult() {
      this.workRegion.a(this.sourceTarget.getBuffer().getRegion(), 0, 0, this.widthPx, this.heightPx);
      this.sourceTarget.release();
      this.maskTarget.release();
      this.mask.dispose();
      this.I();
      return this.resultRegion;
   }

   /**
    * Same teardown as getResult, but it also disposes the result region's texture when one is
    * present, and it returns nothing.
    */
   public void refreshResult() {
      this.workRegion.a(this.sourceTarget.getBuffer().getRegion(), 0, 0, this.widthPx, this.heightPx);
      this.sourceTarget.release();
      this.maskTarget.release();
      this.mask.dispose();
      if (this.resultRegion.e() != null) {
         this.resultRegion.e().dispose();
      }

      this.I();
   }

   public void refreshAll() {
      this.refreshResult();
   }

   public void setup(float originX, float originY, int offsetX, int offsetY, StickerItem item, Rectangle area) {
      this.area = area;
      this.source = item;
      this.scale = 1.0F / StickerBoard.zoomRatio;
      this.widthPx = (int)((float)area.b() * this.scale);
      this.heightPx = (int)((float)area.a() * this.scale);
      // Scale the work buffer up or down so its larger side fits the layout's size range
      if (!((float)Math.max(this.widthPx, this.heightPx) >= (float) Layout.maxSize / 2.0F)) {
         // Example with Layout.maxSize 2048: a larger side of 300 is at most 512, so scale is
         // multiplied by 512/300 and the side becomes 512. Sides between 512 and 1024 keep their
         // scale.
         if ((float)Math.max(this.widthPx, this.heightPx) <= (float) Layout.maxSize / 4.0F) {
            this.scale *= (float)Layout.maxSize / 4.0F / (float)Math.max(this.widthPx, this.heightPx);
         }
      } else {
         // Example with Layout.maxSize 2048: a larger side of 1600 is at least 1024, so scale is
         // multiplied by 1024/1600 = 0.64 and the side becomes 1024.
         this.scale *= (float)Layout.maxSize / 2.0F / (float)Math.max(this.widthPx, this.heightPx);
      }

      this.originX = originX;
      this.originY = originY;
      this.offsetXPx = (int)((float)offsetX * this.scale);
      this.offsetYPx = (int)((float)offsetY * this.scale);
      // Computed again with the adjusted scale, because the mask and targets below take this size.
      this.widthPx = (int)((float)area.b() * this.scale);
      this.heightPx = (int)((float)area.a() * this.scale);
      this.mask = new MaskCanvas(new Pixmap(this.widthPx, this.heightPx, Pixmap.Format.RGBA8888), 1);
      this.mask.getPixmap().a(Pixmap.Blending.None);
      // The result and work regions both start on the item's view texture, sized to that texture's
      // full dimensions.
      this.resultRegion.b(item.getTransform().view.getRegion().e());
      this.resultRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      this.resultRegion.c(item.getTransform().view.getRegion().e().v(), item.getTransform().view.getRegion().e().t());
      this.workRegion.b(item.getTransform().view.getRegion().e());
      this.workRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      this.workRegion.c(item.getTransform().view.getRegion().e().v(), item.getTransform().view.getRegion().e().t());
      this.maskRegion.b(this.mask.getTexture());
      this.maskRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      this.maskRegion.c(this.mask.getTexture().v(), this.mask.getTexture().t());
      this.e((float)this.widthPx, (float)this.heightPx);
      this.c(area.c(), area.d());
      this.b(item.q(), item.r());
      this.e(1.0F / this.scale);
      // The mapping goes by position, not by name: hueShift takes mosaicAmount, saturation takes
      // mosaicSize, and contrast, brightness and gamma take levelA, levelB and levelC.
      this.hueShift = item.getTransform().T().mosaicAmount;
      this.saturation = item.getTransform().T().mosaicSize;
      this.contrast = item.getTransform().T().levelA;
      this.brightness = item.getTransform().T().levelB;
      this.gamma = item.getTransform().T().levelC;
      this.pixelSize = item.getTransform().T().pixelSize;
      this.posterLevel = item.getTransform().T().posterAmount;
      this.invert = item.getTransform().T().invertAmount;
      this.grayscale = item.getTransform().T().grayscaleAmount;
      this.blendMode = item.getTransform().T().blendMode;
      this.enabled = item.getTransform().T().effectsEnabled;
      this.a(item.getTransform().T().m());
      // Both targets match the mask size. Only the third constructor argument differs between
      // them.
      this.sourceTarget = new RenderTarget(this.widthPx, this.heightPx, false);
      this.maskTarget = new RenderTarget(this.widthPx, this.heightPx, true);
      // With resultDirty false, the next draw runs the first pass.
      this.resultDirty = false;
      this.ready = true;
   }

   /**
    * Called with the buffer size before each off-screen pass.
    */
   void setResolution(int width, int height) {
      GameResources.getInstance().resize(width, height);
   }

   @Override
   public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
      batch.d();
      if (this.ready) {
         batch.b();
         batch.a((ShaderProgram)null);
         // First draw after setup. It renders workRegion into sourceTarget, then points workRegion
         // at that target for later draws.
         if (!this.resultDirty) {
            // First pass: render the filtered source into the off-screen target
            GameResources.getInstance().batch.a(6406, 771, 1, 771);
            GameResources.getInstance().batch.a(1, 771);
            this.setResolution(this.widthPx, this.heightPx);
            GameResources.getInstance().batch.b();
            // When enabled is false, no effect shader is set here, so none of the parameter
            // uniforms are sent.
            if (this.enabled) {
               GameResources.getInstance().batch.a(this.paramShader);
               this.applyUniforms(this.hueShift, this.saturation, this.contrast, this.brightness, this.gamma);
               this.setDarkroomUniforms(this.posterLevel, this.pixelSize, this.invert, this.grayscale);
               // Skipped at the -200 default. The value sent is workRegion.m() divided by
               // workRegion.q().
               if (this.pixelSize > -99.0F) {
                  this.paramShader.a("tylecaotrenrong", this.workRegion.m() / this.workRegion.q());
               }
            }

            this.sourceTarget.getBuffer().getFrameBuffer().b();
            com.badlogic.gdx.e.f.a(0.0F, 0.0F, 0.0F, 0.0F);
            com.badlogic.gdx.e.f.t(16384);
            // Uses the a, b and c fields of m() with the fourth component fixed at 1.
            GameResources.getInstance().batch.a(new Color(this.m().a, this.m().b, this.m().c, 1.0F));
            // x is (offsetXPx - q())/2 - (area.c() - originX)*scale. For example, offsetXPx 400,
            // q() 200, area.c() 50, originX 30 and scale 2 give 100 - 40 = 60. The two scale
            // factors divide the source transform's v() and w() by this actor's.
            GameResources.getInstance().batch.a(this.workRegion, ((float)this.offsetXPx - (float)this.workRegion.q()) / 2.0F - (this.area.c() - this.originX) * this.scale, ((float)this.offsetYPx - (float)this.workRegion.m()) / 2.0F - (this.area.d() - this.originY) * this.scale, this.workRegion.e().v() / 2, this.workRegion.e().t() / 2, this.workRegion.e().v(), this.workRegion.e().t(), this.source.getTransform().v() / this.v(), this.source.getTransform().w() / this.w(), this.source.getTransform().u());
            GameResources.getInstance().batch.flush();
            this.sourceTarget.getBuffer().getFrameBuffer().d();
            GameResources.getInstance().batch.d();
            // Unlike getResult, this passes a start y of heightPx and a height of -heightPx.
            this.workRegion.a(this.sourceTarget.getBuffer().getRegion(), 0, this.heightPx, this.widthPx, -this.heightPx);
            this.workRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // From here on, draws take the else branch until setup resets the flag.
            this.resultDirty = true;
         } else {
            // Draws workRegion's texture at full buffer size into maskTarget with effectShader,
            // then points resultRegion at maskTarget.
            if (this.maskDirty) {
               // Combine the rendered source with the mask into the result target
               this.setResolution(this.widthPx, this.heightPx);
               GameResources.getInstance().batch.a(6406, 771, 1, 771);
               GameResources.getInstance().batch.a(1, 771);
               GameResources.getInstance().batch.b();
               GameResources.getInstance().batch.a(this.effectShader);
               this.maskTarget.getBuffer().getFrameBuffer().b();
               com.badlogic.gdx.e.f.a(0.0F, 0.0F, 0.0F, 0.0F);
               com.badlogic.gdx.e.f.t(16384);
               GameResources.getInstance().batch.a(Color.e);
               GameResources.getInstance().batch.a(this.workRegion.e(), 0.0F, 0.0F, (float)this.widthPx, (float)this.heightPx);
               GameResources.getInstance().batch.flush();
               this.maskTarget.getBuffer().getFrameBuffer().d();
               GameResources.getInstance().batch.d();
               GameResources.getInstance().batch.a((ShaderProgram)null);
               this.resultRegion.a(this.maskTarget.getBuffer().getRegion(), 0, 0, this.widthPx, this.heightPx);
               this.resultRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
               this.resultDirty = true;
            }

            // Always passes true, since this runs inside the ready check. Pending strokes are
            // therefore uploaded before the result is drawn.
            this.updateMaskTexture(this.ready);
            batch.a(this.effectShader);
            // Draws workRegion, not resultRegion, with effectShader bound.
            this.drawResult(batch);
         }

         // The same blend values are set again after the ready branch, so the batch leaves in that
         // state whether or not ready was true.
         batch.a(770, 771, 770, 771);
         batch.a(770, 771);
         batch.d();
      }

      batch.a(770, 771, 770, 771);
      batch.a(770, 771);
      batch.b();
      batch.a((ShaderProgram)null);
   }

   /**
    * Only the tint's d field follows m(). The other tint fields keep the white set in the
    * constructor.
    */
   private void drawResult(com.badlogic.gdx.graphics.g2d.Batch batch) {
      this.tint.d = this.m().d;
      batch.a(this.tint);
      // Draws with this actor's position, origin, size, scale and rotation getters.
      batch.a(this.workRegion, this.B(), this.C(), this.q(), this.r(), this.A(), this.o(), this.v(), this.w(), this.u());
   }

   public void paintStroke(Vector2 from, Vector2 to) {
      this.mask.paintLine(from, to);
   }

   /**
    * Stores the point as lastTouchPos so that moveStroke draws its first segment from here.
    */
   public void beginStroke(float x, float y, boolean paint) {
      if (this.ready) {
         this.touchPos.c(x, y);
         if (paint) {
            this.paintPoint(this.touchPos);
         }

         this.lastTouchPos.c(this.touchPos.x, this.touchPos.y);
      }

   }

   public void endStroke(float x, float y, boolean paint) {
      if (this.ready) {
         this.touchPos.c(x, y);
         if (paint) {
            this.paintPoint(this.touchPos);
         }

         // Both points go to (0,0). A moveStroke without a new beginStroke would therefore start
         // its line at the origin.
         this.lastTouchPos.c(0.0F, 0.0F);
         this.touchPos.c(0.0F, 0.0F);
      }

   }

   /**
    * Only alpha reaches the mask, where it becomes the alpha of the pixmap's paint color. The red,
    * green and blue arguments are not read.
    */
   public void setMaskColor(float red, float green, float blue, float alpha) {
      this.mask.setBrushAlpha(red, green, blue, alpha);
   }

   public void updateMaskTexture(boolean update) {
      if (update) {
         this.mask.uploadIfDirty();
         this.maskRegion.a(this.mask.getTexture());
         // Nearest filtering and the flip arguments are applied on every call, even when nothing
         // was uploaded.
         this.maskRegion.e().a(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
         this.maskRegion.a(false, true);
      }

   }

   public void setBrushSize(int size) {
      this.mask.setBrushSize(size);
   }

   /**
    * Paints the segment from the last point to the new one, then advances lastTouchPos so
    * consecutive moves join up.
    */
   public void moveStroke(float x, float y) {
      if (this.ready) {
         this.touchPos.c(x, y);
         this.paintStroke(this.lastTouchPos, this.touchPos);
         this.lastTouchPos.c(this.touchPos.x, this.touchPos.y);
      }

   }

   public void paintPoint(Vector2 point) {
      this.mask.paint(point);
   }

   /**
    * Splits the five values across two uniform setters on paramShader. The caller has already set
    * paramShader on the shared batch.
    */
   private void applyUniforms(float hueShift, float saturation, float contrast, float brightness, float gamma) {
      this.setMouseUniforms(hueShift, saturation);
      this.setToneUniforms(contrast, brightness, gamma);
   }

   private void setMouseUniforms(float hueShift, float saturation) {
      // Uniform names are passed exactly as the shader source expects them.
      this.paramShader.a("dkmausac", hueShift);
      this.paramShader.a("aaa", saturation);
   }

   private void setToneUniforms(float contrast, float brightness, float gamma) {
      this.paramShader.a("ccc", contrast);
      this.paramShader.a("bbb", brightness);
      this.paramShader.a("ddd", gamma);
   }

   /**
    * The four values are sent unconditionally. Only the pixel-ratio uniform in draw depends on the
    * -99 threshold.
    */
   private void setDarkroomUniforms(float poster, float pixel, float invert, float grayscale) {
      this.paramShader.a("dkposter", poster);
      this.paramShader.a("dkpixel", pixel);
      this.paramShader.a("dkinvert", invert);
      this.paramShader.a("dkgrayscale", grayscale);
   }

   /**
    * All three regions share the given region's texture until setup repoints them.
    */
   public EffectWidget(h region, com.badlogic.gdx.utils.r0.c settings) {
      super(region);
      this.touchPos = new Vector2(0.0F, 0.0F);
      this.lastTouchPos = new Vector2(0.0F, 0.0F);
      new Vector3(1.0F, 1.0F, 1.0F);
      this.ready = true;
      this.resultDirty = false;
      this.maskDirty = true;
      this.hueShift = 0.0F;
      this.saturation = 0.0F;
      this.contrast = 1.0F;
      this.brightness = 0.0F;
      this.gamma = 0.0F;
      this.pixelSize = -200.0F;
      this.posterLevel = -200.0F;
      this.invert = -200.0F;
      this.grayscale = -200.0F;
      this.blendMode = 0;
      this.enabled = true;
      this.scale = 1.0F;
      this.tint = new Color(1.0F, 1.0F, 1.0F, 1.0F);
      this.maskRegion = new h(region.e());
      this.workRegion = new h(region.e());
      this.resultRegion = new h(region.e());
      this.layer = this.layer;
      this.effectShader = GameResources.getInstance().effectShader;
      this.paramShader = GameResources.getInstance().paramShader;
      // Sampler indices are set once, between effectShader's b() and d() calls: u_texture reads
      // unit 0, and u_mask reads the unit that setup passes to MaskCanvas (1).
      this.effectShader.b();
      this.effectShader.a("u_texture", 0);
      this.effectShader.a("u_mask", 1);
      this.effectShader.d();
   }

   /**
    * Keeps a pixmap and a texture together. Paint calls change only the pixmap and set dirty, and
    * uploadIfDirty copies the pixels into the texture.
    */
   public class MaskCanvas implements Disposable {
      private Pixmap pixmap;
      private Texture texture;
      private boolean dirty;
      private int brushSize = 50;
      private Color brushColor;
      private Color clearColor;

      /**
       * clear fills the pixmap with brushColor (opaque black), then leaves clearColor
       * (transparent, alpha set by setBrushAlpha) as the color that strokes paint with.
       */
      public MaskCanvas(Pixmap pixmap, int textureUnit) {
         this.brushColor = new Color(0.0F, 0.0F, 0.0F, 1.0F);
         this.clearColor = new Color(0.0F, 0.0F, 0.0F, 0.0F);
         pixmap.u();
         pixmap.s();
         this.pixmap = pixmap;
         this.texture = new Texture(this.pixmap, Pixmap.Format.RGBA8888, false);
         this.dirty = false;
         // Marks the canvas dirty, so the first uploadIfDirty pushes the filled pixmap.
         this.clear();
         this.texture.a(textureUnit);
         com.badlogic.gdx.e.f.f(33984);
      }

      /**
       * Coordinates are truncated to whole pixels.
       */
      private void paintDot(Vector2 point, int radius) {
         this.pixmap.b((int)point.x, (int)point.y, radius);
      }

      public void setBrushSize(int size) {
         this.brushSize = size;
      }

      public void paint(Vector2 point) {
         this.paintDot(point, this.brushSize);
         this.dirty = true;
      }

      public void paintLine(Vector2 from, Vector2 to) {
         float distance = to.b_5(from);
         // Step size along the segment, relative to the brush size
         float step = (float)this.brushSize / (distance * 8.0F);

         for(float t = 0.0F; t < 1.0F; t += step) {
            this.paintDot(new Vector2(from.x, from.y).a(to, t), this.brushSize);
         }

         // Painted separately because the loop stops before t reaches 1.
         this.paintDot(to, this.brushSize);
         this.dirty = true;
      }

      public void setBrushAlpha(float red, float green, float blue, float alpha) {
         this.clearColor.d = alpha;
         this.pixmap.setColor(this.clearColor);
      }

      @Override
      public void dispose() {
         this.disposePixmap();
         this.disposeTexture();
      }

      /**
       * Also called from the constructor, so a new canvas starts fully filled and dirty.
       */
      public void clear() {
         this.pixmap.setColor(this.brushColor);
         this.pixmap.n();
         this.pixmap.setColor(this.clearColor);
         this.dirty = true;
      }

      /**
       * A null pixmap only prints a stack trace; nothing is rethrown.
       */
      public void disposePixmap() {
         try {
            this.pixmap.dispose();
         } catch (NullPointerException e) {
            e.printStackTrace();
         }

      }

      public void disposeTexture() {
         try {
            this.texture.dispose();
         } catch (NullPointerException e) {
            e.printStackTrace();
         }

      }

      public Pixmap getPixmap() {
         return this.pixmap;
      }

      public Texture getTexture() {
         return this.texture;
      }

      /**
       * Does nothing while clean, so repeated draws do not upload unchanged pixels.
       */
      public void uploadIfDirty() {
         if (this.dirty) {
            this.texture.a(this.pixmap, 0, 0);
            this.texture.a(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            this.dirty = false;
         }

      }
   }
}
