/*
 * Stand-in for the engine's script API (scriptAPI.baseAPI): drawing with Java2D on the screen
 * image, or on an image made by newImage/createImage while setCurGraphics points there; clip,
 * colour, alpha rects, and fonts with their metrics from a real font (the JDK's Dialog font).
 * A named picture that the program lacks is a plain solid placeholder.
 */
package scriptAPI.baseAPI;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import javax.imageio.ImageIO;

public class BasePaint {
	static final int DEFAULT_FONT_SIZE = 14;
	static int color;
	static Font font = new Font(Font.DIALOG, Font.PLAIN, DEFAULT_FONT_SIZE);
	/** The screen that the host window shows. */
	public static final BufferedImage screen = new BufferedImage(BaseUtil.getScreenW(), BaseUtil.getScreenH(), BufferedImage.TYPE_INT_RGB);
	static Graphics2D screenG = graphics(screen);
	static Graphics2D g = screenG;
	static Hashtable images = new Hashtable(); // name -> BufferedImage

	static Graphics2D graphics(BufferedImage img) {
		Graphics2D gr = img.createGraphics();
		gr.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		gr.setColor(new Color(color));
		gr.setFont(font);
		return gr;
	}

	/* ---- colour, clip, font ---- */

	public static void setColor(int c) {
		color = c;
		g.setColor(new Color(c));
	}

	public static void setClip(int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}

	/** {x, y, w, h} of the clip. */
	public static int[] getClip() {
		Rectangle r = g.getClipBounds();
		if (r == null) {
			return new int[] {0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH()};
		}
		return new int[] {r.x, r.y, r.width, r.height};
	}

	/** Style 1 is bold, any other plain; the size is in pixels. */
	public static void setFont(int style, int size) {
		font = new Font(Font.DIALOG, style > 0 && (style & 1) != 0 ? Font.BOLD : Font.PLAIN, size > 0 ? size : DEFAULT_FONT_SIZE);
		g.setFont(font);
	}

	public static void resetDefaultFont() {
		setFont(0, DEFAULT_FONT_SIZE);
	}

	static FontMetrics metrics() {
		return screenG.getFontMetrics(font);
	}

	public static int getFontHeight() {
		return metrics().getHeight();
	}

	public static int getStringWidth(String s) {
		return s == null ? 0 : metrics().stringWidth(s);
	}

	/* ---- shapes ---- */

	public static void fillRect(int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	public static void drawRect(int x, int y, int w, int h) {
		g.drawRect(x, y, w, h);
	}

	public static void drawLine(int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2);
	}

	/** alpha is the opacity in percent. */
	public static void fillAlphaRect(int c, int alpha, int x, int y, int w, int h) {
		alpha = alpha < 0 ? 0 : alpha > 100 ? 100 : alpha;
		g.setColor(new Color((c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff, alpha * 255 / 100));
		g.fillRect(x, y, w, h);
		g.setColor(new Color(color));
	}

	/* ---- text ---- */

	/**
	 * anchor as the engine's: 1 centre, 8 right, else left; 2 middle, 32 bottom, 64 baseline,
	 * else top.
	 */
	public static void drawString(String s, int x, int y, int anchor) {
		if (s == null) {
			return;
		}
		FontMetrics fm = metrics();
		if ((anchor & 1) != 0) {
			x -= fm.stringWidth(s) / 2;
		} else if ((anchor & 8) != 0) {
			x -= fm.stringWidth(s);
		}
		if ((anchor & 64) == 0) {
			if ((anchor & 2) != 0) {
				y -= fm.getHeight() / 2;
			} else if ((anchor & 32) != 0) {
				y -= fm.getHeight();
			}
			y += fm.getAscent();
		}
		g.drawString(s, x, y);
	}

	/**
	 * Draws s from x, y, wrapping at the right edge of the box left, top, w, h (and at "\n") to
	 * new lines that start at left, clipped to the box. Returns the end of the text: the x after
	 * its last character and the y under its last line.
	 */
	public static int[] drawStrRect(String s, int x, int y, int left, int top, int w, int h, int mode) {
		FontMetrics fm = metrics();
		int fh = fm.getHeight();
		Shape old = g.getClip();
		g.clipRect(left, top, w, h);
		int lineX = x;
		StringBuffer line = new StringBuffer();
		for (int i = 0; s != null && i < s.length(); i++) {
			char c = s.charAt(i);
			int cw = c == '\n' ? 0 : fm.charWidth(c);
			if (c == '\n' || x + cw > left + w && x > left) {
				g.drawString(line.toString(), lineX, y + fm.getAscent());
				line.setLength(0);
				x = lineX = left;
				y += fh;
			}
			if (c != '\n') {
				line.append(c);
				x += cw;
			}
		}
		g.drawString(line.toString(), lineX, y + fm.getAscent());
		g.setClip(old);
		return new int[] {x, y + fh};
	}

	/** drawStrRect that returns the y under the last line. */
	public static int drawStringRect(String s, int x, int y, int left, int top, int w, int h) {
		return drawStrRect(s, x, y, left, top, w, h, 0)[1];
	}

	/* ---- images by name ---- */

	/** Loads the program's picture name (name or name.png on the class path), or a placeholder. */
	public static void newImage(String name) {
		if (images.get(name) != null) {
			return;
		}
		try {
			InputStream in = BasePaint.class.getResourceAsStream("/" + name);
			if (in == null) {
				in = BasePaint.class.getResourceAsStream("/" + name + ".png");
			}
			if (in != null) {
				images.put(name, ImageIO.read(in));
				return;
			}
		} catch (Exception e) {
		}
		int k = name.hashCode() & 0x7fffffff;
		images.put(name, placeholder(32 + k % 9 * 8, 24 + k / 9 % 7 * 8, k));
	}

	/** Makes a picture from PNG (or other image) bytes; false when they are no picture. */
	public static boolean createImage(String name, byte[] data) {
		try {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
			if (img != null) {
				images.put(name, img);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Makes a blank image to draw on, transparent or black. Returns true when an image of that
	 * size already stands under the name, so that its content is still there.
	 */
	public static boolean createImage(String name, int w, int h, boolean transparent) {
		BufferedImage img = (BufferedImage) images.get(name);
		if (img != null && img.getWidth() == w && img.getHeight() == h) {
			return true;
		}
		images.put(name, new BufferedImage(w > 0 ? w : 1, h > 0 ? h : 1, transparent ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB));
		return false;
	}

	public static void clearImage(String name) {
		images.remove(name);
	}

	public static int getImageWidth(String name) {
		BufferedImage img = (BufferedImage) images.get(name);
		return img == null ? 0 : img.getWidth();
	}

	public static int getImageHeight(String name) {
		BufferedImage img = (BufferedImage) images.get(name);
		return img == null ? 0 : img.getHeight();
	}

	/** false when no image stands under the name. */
	public static boolean drawImage(String name, int x, int y, int anchor, int trans) {
		BufferedImage img = (BufferedImage) images.get(name);
		if (img == null) {
			return false;
		}
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), trans, x, y, anchor);
		return true;
	}

	public static boolean drawImage(String name, int sx, int sy, int w, int h, int trans, int x, int y, int anchor) {
		BufferedImage img = (BufferedImage) images.get(name);
		if (img == null) {
			return false;
		}
		drawRegion(img, sx, sy, w, h, trans, x, y, anchor);
		return true;
	}

	/** Later drawing goes onto the image name. */
	public static void setCurGraphics(String name) {
		BufferedImage img = (BufferedImage) images.get(name);
		if (img != null) {
			resetCurGraphics();
			g = graphics(img);
		}
	}

	/** Later drawing goes onto the screen again. */
	public static void resetCurGraphics() {
		if (g != screenG) {
			g.dispose();
		}
		g = screenG;
		g.setColor(new Color(color));
		g.setFont(font);
	}

	/* ---- shared with BaseRes ---- */

	/** A solid picture in a colour taken from key: mid-dark, so light text stays readable on it. */
	static BufferedImage placeholder(int w, int h, int key) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D gr = img.createGraphics();
		gr.setColor(Color.getHSBColor((key * 0.618034f) % 1f, 0.55f, 0.35f + key % 3 * 0.1f));
		gr.fillRect(0, 0, w, h);
		gr.dispose();
		return img;
	}

	/**
	 * Draws the part sx, sy, w, h of img at x, y after the engine's transform (0 none, 1 flipped
	 * up-down, 2 mirrored, 3 turned 180, 4 to 7 turned a quarter, which swaps width and height).
	 */
	static void drawRegion(BufferedImage img, int sx, int sy, int w, int h, int trans, int x, int y, int anchor) {
		sx = Math.max(0, sx);
		sy = Math.max(0, sy);
		w = Math.min(w, img.getWidth() - sx);
		h = Math.min(h, img.getHeight() - sy);
		if (w <= 0 || h <= 0) {
			return;
		}
		boolean turned = trans >= 4 && trans <= 7;
		int dw = turned ? h : w;
		int dh = turned ? w : h;
		if ((anchor & 1) != 0) {
			x -= dw / 2;
		} else if ((anchor & 8) != 0) {
			x -= dw;
		}
		if ((anchor & 2) != 0) {
			y -= dh / 2;
		} else if ((anchor & 32) != 0) {
			y -= dh;
		}
		double[][] m = {{1, 0, 0, 1, 0, 0}, {1, 0, 0, -1, 0, h}, {-1, 0, 0, 1, w, 0}, {-1, 0, 0, -1, w, h},
				{0, 1, 1, 0, 0, 0}, {0, 1, -1, 0, h, 0}, {0, -1, 1, 0, 0, w}, {0, -1, -1, 0, h, w}};
		AffineTransform t = AffineTransform.getTranslateInstance(x, y);
		t.concatenate(new AffineTransform(m[trans >= 0 && trans < 8 ? trans : 0]));
		g.drawImage(img.getSubimage(sx, sy, w, h), t, null);
	}
}
