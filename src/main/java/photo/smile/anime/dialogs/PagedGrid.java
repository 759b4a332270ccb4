/*
 * Builds a scrollable strip of 22 clickable ShaderGroup thumbnails that all draw one shared
 * texture region. Each thumbnail has its own shader index and U offset. A click on slot N, while
 * the grid is interactive, clears the selected flag on every slot, sets it on slot N, then passes
 * N to the subclass through onPageSelected. Slot number, shader index and page number are
 * therefore the same value. The constructor wires everything up, hands the grid to the given
 * parent and starts with slot0 selected; subclasses only supply onPageSelected.
 */
package photo.smile.anime.dialogs;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.effects.ShaderGroup;
import photo.smile.anime.ui.support.Layout;

/**
 * Abstract because the reaction to a chosen page is left to subclasses; the grid itself only
 * tracks which thumbnail is highlighted.
 */
public abstract class PagedGrid extends Table {
  /**
   * Checked by every slot's click listener. It starts true; while it is false, a click neither
   * changes the highlight nor calls onPageSelected.
   */
  private boolean interactive = true;
  /**
   * Holds the thumbnails; it is the scroll pane's content rather than a direct child of this grid.
   */
  private Table content;
  private ScrollPane scrollPane;
  /**
   * One region shared by all 22 slots, so every thumbnail starts from the same image and differs
   * only by its shader settings.
   */
  private h region;
  /**
   * slot0 through slot21: thumbnail N reports page N and uses shader index N. All are created in
   * the constructor and must be non-null before select or deselectAll runs.
   */
  private ShaderGroup slot0;
  private ShaderGroup slot1;
  private ShaderGroup slot2;
  private ShaderGroup slot3;
  private ShaderGroup slot4;
  private ShaderGroup slot5;
  private ShaderGroup slot6;
  private ShaderGroup slot7;
  private ShaderGroup slot8;
  private ShaderGroup slot9;
  private ShaderGroup slot10;
  private ShaderGroup slot11;
  private ShaderGroup slot12;
  private ShaderGroup slot13;
  private ShaderGroup slot14;
  private ShaderGroup slot15;
  private ShaderGroup slot16;
  private ShaderGroup slot17;
  private ShaderGroup slot18;
  private ShaderGroup slot19;
  private ShaderGroup slot20;
  private ShaderGroup slot21;

  /**
   * Everything is built eagerly here, and the order matters because the final select call reads
   * every slot field.
   */
  public PagedGrid(g parent) {
    // The Table is built with a Skin obtained through the GameResources singleton's asset loader,
    // so that loader must be usable before any grid is created.
    super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));

    content = new Table();
    // scrollPane wraps content, which is why the slots go into content and only the scroll pane
    // goes into this table.
    scrollPane = new ScrollPane(content);
    scrollPane.b(false, false);
    scrollPane.c(false, true);

    e(Layout.width, 120);

    // Each grid creates its own Texture from the internal file "girl.jpg", and the region made
    // from it is passed to every slot.
    this.region = new h(new Texture("girl.jpg"));

    slot0 = new ShaderGroup(region);
    slot1 = new ShaderGroup(region);
    slot2 = new ShaderGroup(region);
    slot3 = new ShaderGroup(region);
    slot4 = new ShaderGroup(region);
    slot5 = new ShaderGroup(region);
    slot6 = new ShaderGroup(region);
    slot7 = new ShaderGroup(region);
    slot8 = new ShaderGroup(region);
    slot9 = new ShaderGroup(region);
    slot10 = new ShaderGroup(region);
    slot11 = new ShaderGroup(region);
    slot12 = new ShaderGroup(region);
    slot13 = new ShaderGroup(region);
    slot14 = new ShaderGroup(region);
    slot15 = new ShaderGroup(region);
    slot16 = new ShaderGroup(region);
    slot17 = new ShaderGroup(region);
    slot18 = new ShaderGroup(region);
    slot19 = new ShaderGroup(region);
    slot20 = new ShaderGroup(region);
    slot21 = new ShaderGroup(region);

    // Each slot gets shading turned on and, in the next block, a shader index equal to its own
    // number; for example, slot13 gets index 13.
    slot0.setUseShader(true);
    slot1.setUseShader(true);
    slot2.setUseShader(true);
    slot3.setUseShader(true);
    slot4.setUseShader(true);
    slot5.setUseShader(true);
    slot6.setUseShader(true);
    slot7.setUseShader(true);
    slot8.setUseShader(true);
    slot9.setUseShader(true);
    slot10.setUseShader(true);
    slot11.setUseShader(true);
    slot12.setUseShader(true);
    slot13.setUseShader(true);
    slot14.setUseShader(true);
    slot15.setUseShader(true);
    slot16.setUseShader(true);
    slot17.setUseShader(true);
    slot18.setUseShader(true);
    slot19.setUseShader(true);
    slot20.setUseShader(true);
    slot21.setUseShader(true);

    slot0.setShaderIndex(0);
    slot1.setShaderIndex(1);
    slot2.setShaderIndex(2);
    slot3.setShaderIndex(3);
    slot4.setShaderIndex(4);
    slot5.setShaderIndex(5);
    slot6.setShaderIndex(6);
    slot7.setShaderIndex(7);
    slot8.setShaderIndex(8);
    slot9.setShaderIndex(9);
    slot10.setShaderIndex(10);
    slot11.setShaderIndex(11);
    slot12.setShaderIndex(12);
    slot13.setShaderIndex(13);
    slot14.setShaderIndex(14);
    slot15.setShaderIndex(15);
    slot16.setShaderIndex(16);
    slot17.setShaderIndex(17);
    slot18.setShaderIndex(18);
    slot19.setShaderIndex(19);
    slot20.setShaderIndex(20);
    slot21.setShaderIndex(21);

    // Per-slot U offsets handed to ShaderGroup: slot0 uses 0 and the rest use values from 0.08 up
    // to 1. Several slots share a value; for example, slot7, slot8, slot9, slot11 and slot12 all
    // use 1f.
    slot0.setUOffset(0);
    slot1.setUOffset(0.3f);
    slot2.setUOffset(0.3f);
    slot3.setUOffset(0.225f);
    slot4.setUOffset(0.4f);
    slot5.setUOffset(0.5f);
    slot6.setUOffset(0.08f);
    slot7.setUOffset(1f);
    slot8.setUOffset(1f);
    slot9.setUOffset(1f);
    slot10.setUOffset(0.5f);
    slot11.setUOffset(1f);
    slot12.setUOffset(1f);
    slot13.setUOffset(0.3f);
    slot14.setUOffset(0.3f);
    slot15.setUOffset(0.3f);
    slot16.setUOffset(0.5f);
    slot17.setUOffset(0.5f);
    slot18.setUOffset(0.5f);
    slot19.setUOffset(0.5f);
    slot20.setUOffset(0.5f);
    slot21.setUOffset(0.5f);

    // Every listener follows this pattern with its own slot and number. It keeps ClickListener's
    // own handling via super.clicked, then, only if interactive is true, updates the highlight and
    // reports the page. Each listener reads the slot field when a click happens, not when the
    // listener is made.
    slot0.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          // The highlight is updated first so that onPageSelected already sees the new slot
          // marked. For a click on slot4, the sequence is deselectAll, slot4.setSelected(true),
          // then onPageSelected(4).
          select(slot0);
          onPageSelected(0);
        }
      }
    });

    slot1.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot1);
          onPageSelected(1);
        }
      }
    });

    slot2.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot2);
          onPageSelected(2);
        }
      }
    });

    slot3.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot3);
          onPageSelected(3);
        }
      }
    });

    slot4.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot4);
          onPageSelected(4);
        }
      }
    });

    slot5.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot5);
          onPageSelected(5);
        }
      }
    });

    slot6.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot6);
          onPageSelected(6);
        }
      }
    });

    slot7.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot7);
          onPageSelected(7);
        }
      }
    });

    slot8.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot8);
          onPageSelected(8);
        }
      }
    });

    slot9.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot9);
          onPageSelected(9);
        }
      }
    });

    slot10.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot10);
          onPageSelected(10);
        }
      }
    });

    slot11.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot11);
          onPageSelected(11);
        }
      }
    });

    slot12.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot12);
          onPageSelected(12);
        }
      }
    });

    slot13.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot13);
          onPageSelected(13);
        }
      }
    });

    slot14.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot14);
          onPageSelected(14);
        }
      }
    });

    slot15.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot15);
          onPageSelected(15);
        }
      }
    });

    slot16.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot16);
          onPageSelected(16);
        }
      }
    });

    slot17.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot17);
          onPageSelected(17);
        }
      }
    });

    slot18.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot18);
          onPageSelected(18);
        }
      }
    });

    slot19.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot19);
          onPageSelected(19);
        }
      }
    });

    slot20.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot20);
          onPageSelected(20);
        }
      }
    });

    slot21.b(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(interactive) {
          select(slot21);
          onPageSelected(21);
        }
      }
    });

    // Fit scaling is set for slot1 through slot21. Scaling.fit keeps the source's aspect ratio
    // while sizing it to fit the target.
    slot1.setScaling(Scaling.fit);
    slot2.setScaling(Scaling.fit);
    slot3.setScaling(Scaling.fit);
    slot4.setScaling(Scaling.fit);
    slot5.setScaling(Scaling.fit);
    slot6.setScaling(Scaling.fit);
    slot7.setScaling(Scaling.fit);
    slot8.setScaling(Scaling.fit);
    slot9.setScaling(Scaling.fit);
    slot10.setScaling(Scaling.fit);
    slot11.setScaling(Scaling.fit);
    slot12.setScaling(Scaling.fit);
    slot13.setScaling(Scaling.fit);
    slot14.setScaling(Scaling.fit);
    slot15.setScaling(Scaling.fit);
    slot16.setScaling(Scaling.fit);
    slot17.setScaling(Scaling.fit);
    slot18.setScaling(Scaling.fit);
    slot19.setScaling(Scaling.fit);
    slot20.setScaling(Scaling.fit);
    slot21.setScaling(Scaling.fit);

    // slot6 is configured but not placed in the grid
    Cell<ShaderGroup> sc0 = content.e(slot0);
    // Each placed slot's cell receives the same two calls, one with (100, 120) and one with (3, 1,
    // 3, 1), so all placed thumbnails share identical cell settings. A newly added slot needs both
    // calls to match the others.
    sc0.a(100, 120);
    sc0.a(3, 1, 3, 1);
    Cell<ShaderGroup> sc1 = content.e(slot1);
    sc1.a(100, 120);
    sc1.a(3, 1, 3, 1);
    Cell<ShaderGroup> sc2 = content.e(slot2);
    sc2.a(100, 120);
    sc2.a(3,1, 3, 1);
    Cell<ShaderGroup> sc3 = content.e(slot3);
    sc3.a(100, 120);
    sc3.a(3,1, 3, 1);
    Cell<ShaderGroup> sc4 = content.e(slot4);
    sc4.a(100, 120);
    sc4.a(3,1, 3, 1);
    Cell<ShaderGroup> sc5 = content.e(slot5);
    sc5.a(100, 120);
    sc5.a(3,1, 3, 1);
    Cell<ShaderGroup> sc7 = content.e(slot7);
    sc7.a(100, 120);
    sc7.a(3,1, 3, 1);

    Cell<ShaderGroup> sc8 = content.e(slot8);
    sc8.a(100, 120);
    sc8.a(3,1, 3, 1);
    Cell<ShaderGroup> sc9 = content.e(slot9);
    sc9.a(100, 120);
    sc9.a(3,1, 3, 1);
    Cell<ShaderGroup> sc10 = content.e(slot10);
    sc10.a(100, 120);
    sc10.a(3,1, 3, 1);
    Cell<ShaderGroup> sc11 = content.e(slot11);
    sc11.a(100, 120);
    sc11.a(3,1, 3, 1);
    Cell<ShaderGroup> sc12 = content.e(slot12);
    sc12.a(100, 120);
    sc12.a(3,1, 3, 1);
    Cell<ShaderGroup> sc13 = content.e(slot13);
    sc13.a(100, 120);
    sc13.a(3,1, 3, 1);
    Cell<ShaderGroup> sc14 = content.e(slot14);
    sc14.a(100, 120);
    sc14.a(3,1, 3, 1);
    Cell<ShaderGroup> sc15 = content.e(slot15);
    sc15.a(100, 120);
    sc15.a(3,1, 3, 1);

    Cell<ShaderGroup> sc16 = content.e(slot16);
    sc16.a(100, 120);
    sc16.a(3,1, 3, 1);
    Cell<ShaderGroup> sc17 = content.e(slot17);
    sc17.a(100, 120);
    sc17.a(3,1, 3, 1);
    Cell<ShaderGroup> sc18 = content.e(slot18);
    sc18.a(100, 120);
    sc18.a(3,1, 3, 1);
    Cell<ShaderGroup> sc19 = content.e(slot19);
    sc19.a(100, 120);
    sc19.a(3,1, 3, 1);
    Cell<ShaderGroup> sc20 = content.e(slot20);
    sc20.a(100, 120);
    sc20.a(3,1, 3, 1);
    Cell<ShaderGroup> sc21 = content.e(slot21);
    sc21.a(100, 120);
    sc21.a(3,1, 3, 1);

    // Only the scroll pane is placed directly in this table, and its cell gets the (1, 5, 1, 5)
    // settings.
    Cell<ScrollPane> scrollCell = e(scrollPane);
    scrollCell.a(1, 5,1, 5);

    parent.a(this);

    // Runs only after all 22 slots exist, because deselectAll touches each field; called earlier,
    // it would throw NullPointerException on a null slot. It goes through select rather than a
    // listener, so onPageSelected is not called for this starting page 0.
    select(slot0);
  }

  /**
   * Keeps a single highlight among the slots: clearing all of them before setting the new one
   * means, for example, that selecting slot3 right after slot9 leaves slot9 unset. Passing null
   * would throw NullPointerException after the clear has already run.
   */
  private void select(ShaderGroup newSelected) {
    deselectAll();
    newSelected.setSelected(true);
  }

  /**
   * Called with the clicked slot's number, 0 to 21, only from the click listeners and only while
   * interactive is true. The highlight has already been updated when it runs.
   */
  public abstract void onPageSelected(int page);

  /**
   * Public so callers can remove every highlight, after which no slot is selected until select
   * runs again. It clears all 22 fields, slot0 through slot21.
   */
  public void deselectAll() {
    slot0.setSelected(false);
    slot1.setSelected(false);
    slot2.setSelected(false);
    slot3.setSelected(false);
    slot4.setSelected(false);
    slot5.setSelected(false);
    slot6.setSelected(false);
    slot7.setSelected(false);
    slot8.setSelected(false);
    slot9.setSelected(false);
    slot10.setSelected(false);
    slot11.setSelected(false);
    slot12.setSelected(false);
    slot13.setSelected(false);
    slot14.setSelected(false);
    slot15.setSelected(false);
    slot16.setSelected(false);
    slot17.setSelected(false);
    slot18.setSelected(false);
    slot19.setSelected(false);
    slot20.setSelected(false);
    slot21.setSelected(false);
  }

}
