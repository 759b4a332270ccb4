package photo.smile.anime.asset;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * The shaders the effects draw with, compiled once by loadShaders (GameResources.init calls it).
 * All of them use SpriteBatch's attributes and uniforms (a_position, a_color, a_texCoord0,
 * u_projTrans, u_texture), so any batch can take them.
 *
 * The effect shaders (defaultShader and effectShader1 to effectShader21, chosen by index in
 * ShaderGroup, PlainShaderGroup and CurveGroup) share these uniforms:
 * aaa - the strength of the effect, from the slider of dialog5/SliderDialog (Fx) and
 *       dialogs/SliderDialog (face effects);
 * ccc - gamma, 1 leaves the image as it is ("Gamma" 0.1..2.9 in dialog5/AdjustDialog);
 * bbb - brightness added to every channel, 0 leaves it ("Brightness" -0.5..0.5 in dialogs/SettingsDialog);
 * ddd - saturation, 0 leaves it, -1 is grey, 1 doubles it ("Saturation" -1..1 in both dialogs);
 * wh  - the size of one texel (1 / width, 1 / height).
 * Index 0, and any index without its own shader, is defaultShader: the picture with only gamma,
 * brightness and saturation applied.
 *
 * The sticker shaders (paramShader, and effectShader which also applies the erase mask on
 * texture unit 1) take the same ccc/bbb/ddd, the colour change dkmausac/aaa (-4 black and white by
 * aaa, 5 hue shift by aaa, 0 none) and four effects that are off at -200 and on from -99 up:
 * dkpixel (block size as a share of the width; tylecaotrenrong is height / width), dkposter
 * (levels), dkinvert (amount) and dkgrayscale (black/white threshold).
 */
public class ShaderPresets extends ScreenCamera {

    /** SpriteBatch's own vertex shader. */
    private static final String VERTEX = ""
            + "attribute vec4 a_position;\n"
            + "attribute vec4 a_color;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "    v_color = a_color;\n"
            + "    v_color.a = v_color.a * (255.0 / 254.0);\n"
            + "    v_texCoords = a_texCoord0;\n"
            + "    gl_Position = u_projTrans * a_position;\n"
            + "}\n";

    /** What every fragment shader starts with: precision, SpriteBatch's varyings and texture. */
    private static final String PREAMBLE = ""
            + "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n";

    /** The declarations and helpers of the effect and sticker shaders. */
    private static final String HEADER = PREAMBLE
            + "uniform float aaa;\n"
            + "uniform float bbb;\n"
            + "uniform float ccc;\n"
            + "uniform float ddd;\n"
            + "const vec3 LUMA = vec3(0.299, 0.587, 0.114);\n"
            // ccc is gamma (an unset 0 counts as 1), bbb brightness, ddd saturation.
            + "vec3 adjust(vec3 c) {\n"
            + "    float gamma = ccc > 0.0 ? ccc : 1.0;\n"
            + "    c = pow(max(c, vec3(0.0)), vec3(1.0 / gamma));\n"
            + "    c = c + bbb;\n"
            + "    c = mix(vec3(dot(c, LUMA)), c, 1.0 + ddd);\n"
            + "    return clamp(c, 0.0, 1.0);\n"
            + "}\n"
            // Turns the colour around the grey axis; 1 turn is 360 degrees.
            + "vec3 hueShift(vec3 c, float turns) {\n"
            + "    float angle = turns * 6.2831853;\n"
            + "    vec3 k = vec3(0.57735);\n"
            + "    float cosA = cos(angle);\n"
            + "    return c * cosA + cross(k, c) * sin(angle) + k * dot(k, c) * (1.0 - cosA);\n"
            + "}\n";

    /** The rest of an effect shader: effect() is given the texel colour and returns the new one. */
    private static final String EFFECT_MAIN = ""
            + "void main() {\n"
            + "    vec4 tex = texture2D(u_texture, v_texCoords);\n"
            + "    vec3 c = effect(v_texCoords, tex.rgb);\n"
            + "    gl_FragColor = v_color * vec4(adjust(c), tex.a);\n"
            + "}\n";

    /** Sampling helpers for the effects that read neighbouring texels. */
    private static final String NEIGHBOURS = ""
            + "uniform vec2 wh;\n"
            + "vec3 at(vec2 uv) {\n"
            + "    return texture2D(u_texture, uv).rgb;\n"
            + "}\n"
            + "float lum(vec2 uv) {\n"
            + "    return dot(at(uv), LUMA);\n"
            + "}\n";

    /** Index 0: the picture as it is. */
    private static final String NONE = "return c;";
    /** 1: black and white, aaa is the brightness threshold (0.1..0.9). */
    private static final String THRESHOLD = "return vec3(step(aaa, dot(c, LUMA)));";
    /** 2: sepia, aaa is the amount (0.1..0.9). */
    private static final String SEPIA = ""
            + "vec3 s = vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)),"
            + " dot(c, vec3(0.272, 0.534, 0.131)));\n"
            + "return mix(c, min(s, vec3(1.0)), aaa);";
    /** 3: vignette, aaa darkens the corners (0.1..0.5). */
    private static final String VIGNETTE = ""
            + "float d = distance(uv, vec2(0.5));\n"
            + "return c * (1.0 - smoothstep(0.25, 0.75, d) * aaa * 2.0);";
    /** 4: grey, aaa is how much colour goes (0..0.8; the eyes' "B&W"). */
    private static final String GREY = "return mix(c, vec3(dot(c, LUMA)), aaa);";
    /** 5: hue, aaa turns the colours (-1..1; the eyes' "HUE"). */
    private static final String HUE = "return hueShift(c, aaa);";
    /** 6: pixelate, aaa is the block size as a share of the width (0.001..0.1), blocks square. */
    private static final String PIXELATE = ""
            + "vec2 cell = vec2(max(aaa, 0.001));\n"
            + "cell.y = cell.y * wh.y / wh.x;\n"
            + "return at((floor(uv / cell) + 0.5) * cell);";
    /** 7: sharpen, aaa is the strength (0..5). */
    private static final String SHARPEN = ""
            + "vec3 n = at(uv + vec2(wh.x, 0.0)) + at(uv - vec2(wh.x, 0.0))"
            + " + at(uv + vec2(0.0, wh.y)) + at(uv - vec2(0.0, wh.y));\n"
            + "return c + (4.0 * c - n) * aaa;";
    /** 8: relief (emboss), aaa is the depth (0..5). */
    private static final String RELIEF = "return c + (at(uv - wh) - at(uv + wh)) * aaa;";
    /** 9: pencil sketch, dark lines where the picture has edges; aaa is the line strength (0..5). */
    private static final String SKETCH = ""
            + "float tl = lum(uv + vec2(-wh.x, wh.y));\n"
            + "float t = lum(uv + vec2(0.0, wh.y));\n"
            + "float tr = lum(uv + wh);\n"
            + "float l = lum(uv - vec2(wh.x, 0.0));\n"
            + "float r = lum(uv + vec2(wh.x, 0.0));\n"
            + "float bl = lum(uv - wh);\n"
            + "float b = lum(uv - vec2(0.0, wh.y));\n"
            + "float br = lum(uv + vec2(wh.x, -wh.y));\n"
            + "float gx = tr + 2.0 * r + br - tl - 2.0 * l - bl;\n"
            + "float gy = tl + 2.0 * t + tr - bl - 2.0 * b - br;\n"
            + "return vec3(1.0 - clamp(length(vec2(gx, gy)) * aaa, 0.0, 1.0));";
    /** 10: soft blur, aaa is the spacing of its 5 x 5 samples in texels (0..5). */
    private static final String SOFT = ""
            + "vec3 sum = vec3(0.0);\n"
            + "for (float x = -2.0; x <= 2.0; x += 1.0) {\n"
            + "    for (float y = -2.0; y <= 2.0; y += 1.0) {\n"
            + "        sum += at(uv + vec2(x, y) * wh * aaa);\n"
            + "    }\n"
            + "}\n"
            + "return sum / 25.0;";
    /** 11: negative, aaa is the amount (0..1). */
    private static final String INVERT = "return mix(c, 1.0 - c, aaa);";
    /** 12: posterize, aaa is the number of levels (1..30). */
    private static final String POSTER = ""
            + "float n = max(aaa, 1.0);\n"
            + "return floor(c * n + 0.5) / n;";

    /** 13 to 15: keep one colour (red, green, blue) and make the rest grey; aaa is the margin (0.1..0.9). */
    private static String keep(String channel, String others) {
        return "float k = clamp((c." + channel + " - max(c." + others.charAt(0) + ", c." + others.charAt(1)
                + ")) / max(aaa, 0.01), 0.0, 1.0);\n"
                + "return mix(vec3(dot(c, LUMA)), c, k);";
    }

    /** 16 to 21: a coloured filter over the picture; aaa is its strength (0..1). */
    private static String tint(String colour) {
        return "return mix(c, c * vec3(" + colour + "), aaa);";
    }

    /** The sticker shaders; with mask, the erase mask on texture unit 1 scales the alpha. */
    private static String sticker(boolean mask) {
        return HEADER
                + "uniform float dkmausac;\n"
                + "uniform float dkpixel;\n"
                + "uniform float dkposter;\n"
                + "uniform float dkinvert;\n"
                + "uniform float dkgrayscale;\n"
                + "uniform float tylecaotrenrong;\n"
                + (mask ? "uniform sampler2D u_mask;\n" : "")
                + "void main() {\n"
                + "    vec2 uv = v_texCoords;\n"
                + "    if (dkpixel > -99.0) {\n"
                + "        vec2 cell = vec2(max(dkpixel, 0.001));\n"
                + "        cell.y = cell.y / max(tylecaotrenrong, 0.01);\n"
                + "        uv = (floor(uv / cell) + 0.5) * cell;\n"
                + "    }\n"
                + "    vec4 tex = texture2D(u_texture, uv);\n"
                + "    vec3 c = tex.rgb;\n"
                + "    if (abs(dkmausac - 5.0) < 0.5) {\n"
                + "        c = hueShift(c, aaa);\n"
                + "    } else if (abs(dkmausac + 4.0) < 0.5) {\n"
                + "        c = mix(c, vec3(dot(c, LUMA)), aaa);\n"
                + "    }\n"
                + "    if (dkposter > -99.0) {\n"
                + "        float n = max(dkposter, 1.0);\n"
                + "        c = floor(c * n + 0.5) / n;\n"
                + "    }\n"
                + "    if (dkinvert > -99.0) {\n"
                + "        c = mix(c, 1.0 - c, dkinvert);\n"
                + "    }\n"
                + "    if (dkgrayscale > -99.0) {\n"
                + "        c = vec3(step(dkgrayscale, dot(c, LUMA)));\n"
                + "    }\n"
                + "    float alpha = tex.a;\n"
                + (mask ? "    alpha = alpha * texture2D(u_mask, v_texCoords).a;\n" : "")
                + "    gl_FragColor = v_color * vec4(adjust(c), alpha);\n"
                + "}\n";
    }

    /**
     * One direction of a Gaussian blur: texelWidthOffset/texelHeightOffset is the step, blurSize
     * the number of steps to each side (up to 30), ak stretches the step. chch 1 blurs the alpha
     * too; any other value keeps each pixel's own alpha.
     */
    private static final String BLUR = PREAMBLE
            + "uniform float texelWidthOffset;\n"
            + "uniform float texelHeightOffset;\n"
            + "uniform float ak;\n"
            + "uniform int blurSize;\n"
            + "uniform int chch;\n"
            + "void main() {\n"
            + "    vec2 stepUv = vec2(texelWidthOffset, texelHeightOffset) * ak;\n"
            + "    float size = float(blurSize);\n"
            + "    float sigma = max(size, 1.0) / 2.0;\n"
            + "    vec4 sum = vec4(0.0);\n"
            + "    float total = 0.0;\n"
            + "    for (float i = -30.0; i <= 30.0; i += 1.0) {\n"
            + "        float w = abs(i) <= size ? exp(-(i * i) / (2.0 * sigma * sigma)) : 0.0;\n"
            + "        sum += texture2D(u_texture, v_texCoords + stepUv * i) * w;\n"
            + "        total += w;\n"
            + "    }\n"
            + "    vec4 blurred = sum / total;\n"
            + "    if (chch != 1) {\n"
            + "        blurred.a = texture2D(u_texture, v_texCoords).a;\n"
            + "    }\n"
            + "    gl_FragColor = v_color * blurred;\n"
            + "}\n";

    /** The picture in shades of the batch colour: grey levels times the colour. */
    private static final String COLOR_TINT = PREAMBLE
            + "void main() {\n"
            + "    vec4 tex = texture2D(u_texture, v_texCoords);\n"
            + "    float grey = dot(tex.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    gl_FragColor = vec4(grey * v_color.rgb, tex.a * v_color.a);\n"
            + "}\n";

    public ShaderProgram defaultShader;
    public ShaderProgram effectShader;
    public ShaderProgram effectShader1;
    public ShaderProgram effectShader2;
    public ShaderProgram effectShader3;
    public ShaderProgram effectShader4;
    public ShaderProgram effectShader5;
    public ShaderProgram effectShader6;
    public ShaderProgram effectShader7;
    public ShaderProgram effectShader8;
    public ShaderProgram effectShader9;
    public ShaderProgram effectShader10;
    public ShaderProgram effectShader11;
    public ShaderProgram effectShader12;
    public ShaderProgram effectShader13;
    public ShaderProgram effectShader14;
    public ShaderProgram effectShader15;
    public ShaderProgram effectShader16;
    public ShaderProgram effectShader17;
    public ShaderProgram effectShader18;
    public ShaderProgram effectShader19;
    public ShaderProgram effectShader20;
    public ShaderProgram effectShader21;
    public ShaderProgram blurShader;
    public ShaderProgram colorTintShader;
    public ShaderProgram paramShader;

    ShaderPresets() {
        super();
    }

    private static ShaderProgram filter(String body) {
        return new ShaderProgram(VERTEX, HEADER + NEIGHBOURS
                + "vec3 effect(vec2 uv, vec3 c) {\n" + body + "\n}\n" + EFFECT_MAIN);
    }

    public void loadShaders() {
        // Every effect shader is handed all of aaa, bbb, ccc, ddd and wh, used or not, so a
        // uniform a shader does not use must not throw (t is ShaderProgram.pedantic).
        ShaderProgram.t = false;

        defaultShader = filter(NONE);
        effectShader1 = filter(THRESHOLD);
        effectShader2 = filter(SEPIA);
        effectShader3 = filter(VIGNETTE);
        effectShader4 = filter(GREY);
        effectShader5 = filter(HUE);
        effectShader6 = filter(PIXELATE);
        effectShader7 = filter(SHARPEN);
        effectShader8 = filter(RELIEF);
        effectShader9 = filter(SKETCH);
        effectShader10 = filter(SOFT);
        effectShader11 = filter(INVERT);
        effectShader12 = filter(POSTER);
        effectShader13 = filter(keep("r", "gb"));
        effectShader14 = filter(keep("g", "rb"));
        effectShader15 = filter(keep("b", "rg"));
        effectShader16 = filter(tint("1.0, 0.45, 0.4"));
        effectShader17 = filter(tint("1.0, 0.9, 0.45"));
        effectShader18 = filter(tint("0.5, 1.0, 0.5"));
        effectShader19 = filter(tint("0.45, 0.9, 1.0"));
        effectShader20 = filter(tint("0.5, 0.6, 1.0"));
        effectShader21 = filter(tint("1.0, 0.5, 0.9"));

        paramShader = new ShaderProgram(VERTEX, sticker(false));
        effectShader = new ShaderProgram(VERTEX, sticker(true));
        blurShader = new ShaderProgram(VERTEX, BLUR);
        colorTintShader = new ShaderProgram(VERTEX, COLOR_TINT);
    }
}
