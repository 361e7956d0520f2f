/*
 * Stand-in for the engine's script API (scriptAPI.baseAPI): the engine's resources by id, its
 * sprites, maps and sounds. The game's art is not part of the program: a picture id is the plain
 * placeholder file /res/<id>.png on the class path (src/main/resources/res, written from its
 * placeholders.txt), and an id that no file covers a solid placeholder whose size and colour come
 * from the id; sprites and maps keep their
 * position, series, frame, offset and layer state and draw as placeholders; sounds keep their
 * state and volume but play nothing. getData fetches files over HTTP (java.net, BaseIO).
 */
package scriptAPI.baseAPI;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.imageio.ImageIO;

public class BaseRes {
	static final int BUFFER_RECT = 320;
	static Hashtable res = new Hashtable(); // Integer id -> BufferedImage
	static Hashtable pngs = new Hashtable(); // name + "#" + id -> lighter BufferedImage
	static Hashtable sprites = new Hashtable(); // name -> int[] {res, x, y, series, frame, loops, state}
	static Hashtable maps = new Hashtable(); // name -> Object[] {int[] {id, w, h, offX, offY, flags}, Vector layer, Hashtable chunks}
	static Hashtable data = new Hashtable(); // url -> byte[]
	static Vector loading = new Vector(); // urls being fetched
	static int resBufSize = 20971520;
	static int rmsResMax = 153600;
	static int rmsResUsed;
	static int bufferRows = 10, bufferCols = 10, bufferCache;
	static short[] wapInfo;
	static String music;
	static int musicLoop, musicState = -1, volume = 100, effectVolume = 100;
	static Vector effects = new Vector();

	/* ---- pictures by id ---- */

	static BufferedImage img(int id) {
		BufferedImage b = (BufferedImage) res.get(Integer.valueOf(id));
		if (b == null) {
			try {
				InputStream in = BaseRes.class.getResourceAsStream("/res/" + id + ".png");
				if (in != null) {
					b = ImageIO.read(in);
					in.close();
				}
			} catch (Exception e) {
			}
			if (b == null) {
				b = BasePaint.placeholder(24 + id * 7 % 13 * 8, 24 + id * 11 % 9 * 8, id);
			}
			res.put(Integer.valueOf(id), b);
		}
		return b;
	}

	/** Every id from 0 up has its placeholder. */
	public static boolean isResExist(int id) {
		return id >= 0;
	}

	/** Width after the transform trans (4 to 7 turn the picture a quarter). */
	public static int getResWidth(int id, int trans) {
		return id < 0 ? 0 : trans >= 4 && trans <= 7 ? img(id).getHeight() : img(id).getWidth();
	}

	public static int getResHeight(int id, int trans) {
		return id < 0 ? 0 : trans >= 4 && trans <= 7 ? img(id).getWidth() : img(id).getHeight();
	}

	public static void drawPng(int id, int x, int y, int trans) {
		if (id >= 0) {
			BufferedImage b = img(id);
			BasePaint.drawRegion(b, 0, 0, b.getWidth(), b.getHeight(), trans, x, y, 0);
		}
	}

	public static void drawPng(int id, int x, int y, int trans, boolean cache) {
		drawPng(id, x, y, trans);
	}

	/** Draws the part sx, sy, w, h of the picture. */
	public static void drawPng(int id, int x, int y, int sx, int sy, int w, int h, int trans, boolean cache) {
		if (id >= 0) {
			BasePaint.drawRegion(img(id), sx, sy, w, h, trans, x, y, 0);
		}
	}

	/** Draws the lighter copy that newPngImage made for name, or the picture itself. */
	public static void drawPng(int id, String name, int x, int y, int trans, boolean cache) {
		BufferedImage b = (BufferedImage) pngs.get(name + "#" + id);
		if (b == null) {
			drawPng(id, x, y, trans);
		} else {
			BasePaint.drawRegion(b, 0, 0, b.getWidth(), b.getHeight(), trans, x, y, 0);
		}
	}

	/** A copy of picture id for name with r, g, b added to its colour (alpha -1 keeps it). */
	public static void newPngImage(String name, int id, int alpha, int r, int g, int b) {
		BufferedImage src = img(id);
		BufferedImage dst = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < src.getHeight(); y++) {
			for (int x = 0; x < src.getWidth(); x++) {
				int c = src.getRGB(x, y);
				int a = alpha < 0 ? c >>> 24 : alpha;
				dst.setRGB(x, y, a << 24 | Math.min(255, (c >> 16 & 0xff) + r) << 16 | Math.min(255, (c >> 8 & 0xff) + g) << 8 | Math.min(255, (c & 0xff) + b));
			}
		}
		pngs.put(name + "#" + id, dst);
	}

	public static void clearPngData() {
		pngs.clear();
	}

	public static void clearImg(int id) {
		res.remove(Integer.valueOf(id));
	}

	public static void clearRes(int id) {
		res.remove(Integer.valueOf(id));
	}

	public static void clearAllImg() {
		res.clear();
	}

	public static void clearRes() {
		res.clear();
	}

	static int resBytes() {
		int n = 0;
		for (Enumeration e = res.elements(); e.hasMoreElements();) {
			BufferedImage b = (BufferedImage) e.nextElement();
			n += b.getWidth() * b.getHeight() * 4;
		}
		return n;
	}

	/** Frees the pictures when they take more than the buffer size. */
	public static void checkClearRes() {
		if (resBytes() > resBufSize) {
			res.clear();
		}
	}

	public static void checkClearAllImg() {
		if (resBytes() > resBufSize) {
			res.clear();
			pngs.clear();
		}
	}

	public static void setResBufSize(int size) {
		resBufSize = size;
	}

	/* ---- files over HTTP ---- */

	/** The desktop needs no channel set up: getData fetches straight from the server. */
	public static void addHttpResChannel(String url, String name, int size) {
	}

	/**
	 * The file path under url and name. The first call starts the download; calls return null
	 * until it has come, then its bytes. A download that fails never comes.
	 */
	public static byte[] getData(String url, String name, String path, boolean save) {
		String u = path.startsWith("http") ? path : join(join(url, name), path);
		byte[] d = (byte[]) data.get(u);
		if (d != null) {
			return d;
		}
		if (!loading.contains(u)) {
			loading.addElement(u);
			BaseIO.openHttp("res:" + u, u, null, null);
		} else if (BaseIO.checkRespData("res:" + u)) {
			d = BaseIO.pollRespData("res:" + u);
			loading.removeElement(u);
			data.put(u, d);
			rmsResUsed += d.length;
		}
		return d;
	}

	static String join(String a, String b) {
		if (a == null || a.length() == 0) {
			return b == null ? "" : b;
		}
		if (b == null || b.length() == 0) {
			return a;
		}
		return a.endsWith("/") || b.startsWith("/") ? a + b : a + "/" + b;
	}

	/** Stops the downloads under way. */
	public static void closeLoadingList() {
		for (int i = 0; i < loading.size(); i++) {
			BaseIO.closeHttp("res:" + loading.elementAt(i));
		}
		loading.removeAllElements();
	}

	public static void setRmsResChannelMaxSize(int size) {
		rmsResMax = size;
	}

	public static boolean isRmsChannelSpaceFull() {
		return rmsResUsed >= rmsResMax;
	}

	/* ---- sprites ---- */

	static int[] sprite(String name) {
		int[] s = (int[]) sprites.get(name);
		return s == null ? new int[7] : s;
	}

	static int frames(int[] s) {
		return 2 + (s[0] + s[3] * 3) % 5;
	}

	/** 0 when it is made, 2 when a sprite of that name stands already (1 would be a failure). */
	public static int newSprite(String name, int id, int x, int y) {
		if (sprites.get(name) != null) {
			return 2;
		}
		sprites.put(name, new int[] {id, x, y, 0, 0, 0, 1});
		return 0;
	}

	public static int newSprite(String name, int id, int x, int y, boolean cache) {
		return newSprite(name, id, x, y);
	}

	public static void setSpriteInfo(String name, int id) {
		sprite(name)[0] = id;
	}

	/** Plays series loops more times after the first (-1 for ever); the series already looping goes on. */
	public static void playSprite(String name, int series, int loops) {
		int[] s = sprite(name);
		if (s[3] == series && s[6] == 0 && s[5] == -1 && loops == -1) {
			return;
		}
		s[3] = series;
		s[4] = 0;
		s[5] = loops;
		s[6] = 0;
	}

	/** Shows the frame; with play the series goes on looping from there, else it stays. */
	public static void showFrame(String name, int series, int frame, boolean play) {
		int[] s = sprite(name);
		s[3] = series;
		s[4] = frame;
		s[5] = -1;
		s[6] = play ? 0 : 1;
	}

	/** Moves the playing sprite to its next frame. */
	public static void runSprite(String name) {
		int[] s = sprite(name);
		if (s[6] != 0) {
			return;
		}
		if (++s[4] >= frames(s)) {
			if (s[5] == 0) {
				s[4] = frames(s) - 1;
				s[6] = 1;
			} else {
				s[4] = 0;
				if (s[5] > 0) {
					s[5]--;
				}
			}
		}
	}

	/** 0 playing, 1 played to its end or stopped, 2 no such sprite. */
	public static int isPlaying(String name) {
		int[] s = (int[]) sprites.get(name);
		return s == null ? 2 : s[6];
	}

	/** The sprite's point x, y is the middle of its foot. */
	public static void drawSprite(String name, int trans) {
		int[] s = (int[]) sprites.get(name);
		if (s != null && s[0] >= 0) {
			BufferedImage b = img(s[0]);
			BasePaint.drawRegion(b, 0, 0, b.getWidth(), b.getHeight(), trans, s[1] - b.getWidth() / 2, s[2] - b.getHeight(), 0);
		}
	}

	public static void moveSprite(String name, int x, int y) {
		int[] s = sprite(name);
		s[1] = x;
		s[2] = y;
	}

	public static void setSpriteX(String name, int x) {
		sprite(name)[1] = x;
	}

	public static void setSpriteY(String name, int y) {
		sprite(name)[2] = y;
	}

	public static int getSpriteX(String name) {
		return sprite(name)[1];
	}

	public static int getSpriteY(String name) {
		return sprite(name)[2];
	}

	public static int getSpriteW(String name) {
		return getResWidth(sprite(name)[0], 0);
	}

	public static int getSpriteH(String name) {
		return getResHeight(sprite(name)[0], 0);
	}

	public static int getSpriteBaseX(String name) {
		return getSpriteW(name) / 2;
	}

	public static int getSpriteBaseY(String name) {
		return getSpriteH(name);
	}

	public static int getSpriteSeries(String name) {
		return sprite(name)[3];
	}

	public static int getSpriteFrame(String name) {
		return sprite(name)[4];
	}

	public static int getSpriteFrameNum(String name) {
		return frames(sprite(name));
	}

	public static void clearSprite(String name, boolean clearRes) {
		int[] s = (int[]) sprites.remove(name);
		if (s != null && clearRes) {
			clearRes(s[0]);
		}
	}

	public static void clearSprites(boolean clearRes) {
		for (Enumeration e = sprites.elements(); clearRes && e.hasMoreElements();) {
			clearRes(((int[]) e.nextElement())[0]);
		}
		sprites.clear();
	}

	/** The names ordered by the sprites' y, top first, so that the nearer ones draw last. */
	public static String[] sortSprite(String[] names) {
		String[] r = new String[names.length];
		System.arraycopy(names, 0, r, 0, names.length);
		for (int i = 1; i < r.length; i++) {
			for (int j = i; j > 0 && y(r[j - 1]) > y(r[j]); j--) {
				String t = r[j];
				r[j] = r[j - 1];
				r[j - 1] = t;
			}
		}
		return r;
	}

	static int y(String name) {
		int[] s = name == null ? null : (int[]) sprites.get(name);
		return s == null ? Integer.MIN_VALUE : s[2];
	}

	/* ---- maps ---- */

	static Object[] map(String name) {
		Object[] m = (Object[]) maps.get(name);
		if (m == null) {
			m = new Object[] {new int[6], new Vector(), new Hashtable()};
		}
		return m;
	}

	static int[] mapState(String name) {
		return (int[]) map(name)[0];
	}

	/** A map of the size that its id gives, seen from offset x, y. */
	public static void newMap(String name, int id, int x, int y) {
		maps.put(name, new Object[] {new int[] {id, 1600 + id % 7 * 160, 960 + id % 5 * 160, x, y, 0}, new Vector(), new Hashtable()});
	}

	public static void clearMap(String name, boolean clearSprites) {
		Object[] m = (Object[]) maps.remove(name);
		if (m != null && clearSprites) {
			Vector layer = (Vector) m[1];
			for (int i = 0; i < layer.size(); i++) {
				clearSprite((String) layer.elementAt(i), false);
			}
		}
	}

	public static int getMapW(String name) {
		return mapState(name)[1];
	}

	public static int getMapH(String name) {
		return mapState(name)[2];
	}

	public static int getMapOffX(String name) {
		return mapState(name)[3];
	}

	public static int getMapOffY(String name) {
		return mapState(name)[4];
	}

	public static void setMapOffX(String name, int x) {
		mapState(name)[3] = x;
	}

	public static void setMapOffY(String name, int y) {
		mapState(name)[4] = y;
	}

	public static void drawMap(String name) {
		Object[] m = (Object[]) maps.get(name);
		if (m != null) {
			int[] s = (int[]) m[0];
			Graphics2D g = BasePaint.g;
			Color c = g.getColor();
			g.setColor(new Color(img(s[0] + 100000).getRGB(0, 0)));
			g.fillRect(-s[3], -s[4], s[1], s[2]);
			g.setColor(c);
		}
	}

	/** The draw is made from the map at once, so there is no buffered picture to renew. */
	public static void resetBufferImage(String name) {
	}

	/** Puts the sprite into the map's act layer, which draws in map coordinates. */
	public static void addToLayer(String mapName, int layer, String spriteName, int z) {
		Vector v = (Vector) map(mapName)[1];
		if (!v.contains(spriteName)) {
			v.addElement(spriteName);
		}
	}

	public static void resetLayer(String mapName) {
		((Vector) map(mapName)[1]).removeAllElements();
	}

	public static void runActLayer(String mapName) {
		Vector v = (Vector) map(mapName)[1];
		for (int i = 0; i < v.size(); i++) {
			runSprite((String) v.elementAt(i));
		}
	}

	/** Draws the layer's sprites that fall in the view w, h, top ones first. */
	public static void drawActLayer(String mapName, int w, int h) {
		Vector v = (Vector) map(mapName)[1];
		String[] names = new String[v.size()];
		v.copyInto(names);
		names = sortSprite(names);
		int[] s = mapState(mapName);
		BasePaint.g.translate(-s[3], -s[4]);
		for (int i = 0; i < names.length; i++) {
			int[] sp = (int[]) sprites.get(names[i]);
			if (sp != null && sp[1] - s[3] > -w && sp[1] - s[3] < 2 * w && sp[2] - s[4] > -h && sp[2] - s[4] < 2 * h) {
				drawSprite(names[i], 0);
			}
		}
		BasePaint.g.translate(s[3], s[4]);
	}

	/* ---- the buffered world map: the server sends it in BUFFER_RECT square rects ---- */

	public static void setBufferMapBaseInfo(int rows, int cols, int cacheSize) {
		bufferRows = rows;
		bufferCols = cols;
		bufferCache = cacheSize;
	}

	public static void setBufferMapWapBaseInfo(short[] info) {
		wapInfo = info;
	}

	/** A new buffered map seen from x, y, whose first rects come in data. */
	public static void resetBufferMap(String name, int x, int y, byte[] mapData) {
		maps.put(name, new Object[] {new int[] {-1, Short.MAX_VALUE, Short.MAX_VALUE, x, y, 3}, new Vector(), new Hashtable()});
		getBufferReqDatas(name);
		recieveBufferMapData(name, mapData);
	}

	/** The rects asked for have come. */
	public static void recieveBufferMapData(String name, byte[] mapData) {
		Hashtable chunks = (Hashtable) map(name)[2];
		for (Enumeration e = chunks.keys(); e.hasMoreElements();) {
			chunks.put(e.nextElement(), Boolean.TRUE);
		}
		mapState(name)[5] |= 3;
	}

	public static int getBufferMapRectW(String name) {
		return BUFFER_RECT;
	}

	public static int getBufferMapRectH(String name) {
		return BUFFER_RECT;
	}

	/** First column of the rects kept around the view. */
	public static int getBufferMapStartCol(String name) {
		int[] s = mapState(name);
		return Math.max(0, (s[3] + BaseUtil.getScreenW() / 2) / BUFFER_RECT - bufferCols / 2);
	}

	public static int getBufferMapStartRow(String name) {
		int[] s = mapState(name);
		return Math.max(0, (s[4] + BaseUtil.getScreenH() / 2) / BUFFER_RECT - bufferRows / 2);
	}

	/**
	 * The rects {col, row} around the view that have not been asked for yet, or null; rects
	 * that left the view are dropped and asked for again when they come back.
	 */
	public static short[][] getBufferReqDatas(String name) {
		Hashtable chunks = (Hashtable) map(name)[2];
		int col = getBufferMapStartCol(name), row = getBufferMapStartRow(name);
		Hashtable kept = new Hashtable();
		Vector v = new Vector();
		for (int c = col; c < col + bufferCols; c++) {
			for (int r = row; r < row + bufferRows; r++) {
				Integer k = Integer.valueOf(c << 16 | r);
				if (chunks.get(k) == null) {
					v.addElement(new short[] {(short) c, (short) r});
				}
				kept.put(k, chunks.get(k) == null ? Boolean.FALSE : chunks.get(k));
			}
		}
		chunks.clear();
		chunks.putAll(kept);
		if (v.size() == 0) {
			return null;
		}
		short[][] req = new short[v.size()][];
		v.copyInto(req);
		return req;
	}

	/** The rects {col, row} that have come. */
	public static short[][] getBufferMapCacheRects(String name) {
		Hashtable chunks = (Hashtable) map(name)[2];
		Vector v = new Vector();
		for (Enumeration e = chunks.keys(); e.hasMoreElements();) {
			Integer k = (Integer) e.nextElement();
			if (chunks.get(k) == Boolean.TRUE) {
				v.addElement(new short[] {(short) (k.intValue() >> 16), (short) k.intValue()});
			}
		}
		short[][] r = new short[v.size()][];
		v.copyInto(r);
		return r;
	}

	/**
	 * Scrolls the map by dx, dy in the directions dir (1 left, 2 right, 4 up, 8 down). Returns 1
	 * when new rects came since the last call, plus 2 when all that was asked for has come.
	 */
	public static int runMap(String name, int dir, int dx, int dy) {
		int[] s = mapState(name);
		s[3] = Math.max(0, Math.min(s[1] - BaseUtil.getScreenW(), s[3] + ((dir & 2) != 0 ? dx : 0) - ((dir & 1) != 0 ? dx : 0)));
		s[4] = Math.max(0, Math.min(s[2] - BaseUtil.getScreenH(), s[4] + ((dir & 8) != 0 ? dy : 0) - ((dir & 4) != 0 ? dy : 0)));
		int r = s[5];
		s[5] = 0;
		return r;
	}

	/* ---- sounds: state only ---- */

	public static void playSound(String name, int loops) {
		music = name;
		musicLoop = loops;
		musicState = 1;
	}

	public static void pauseSound() {
		if (musicState == 1) {
			musicState = 0;
		}
	}

	public static void stopSound() {
		musicState = -1;
	}

	public static void stopAllSound() {
		musicState = -1;
		effects.removeAllElements();
	}

	/** -1 no music, 0 paused, 1 playing. */
	public static int getSoundState() {
		return musicState;
	}

	public static void playEffectSound(String name) {
		effects.addElement(name);
	}

	public static void stopEffectSound(String name) {
		effects.removeElement(name);
	}

	public static int getVolume() {
		return volume;
	}

	public static void setVolume(int v) {
		volume = v;
	}

	public static int getEffectSoundVolume() {
		return effectVolume;
	}

	public static void setEffectSoundVolume(int v) {
		effectVolume = v;
	}
}
