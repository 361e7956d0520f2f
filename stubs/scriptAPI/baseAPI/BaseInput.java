/*
 * Stand-in for the engine's script API (scriptAPI.baseAPI): key and pointer state that the host
 * window (main.MainMIDlet) feeds in and latches once a tick, and text input in a small Swing
 * box (with no display no box opens, and only a textEvent call gives the text). Key codes are the engine's bits:
 * 1 up, 2 down, 4 left, 8 right, 8192 and 16 to 4096 the digits 0 and 1 to 9, 16384 '*', 32768
 * '#', 65536 fire, 131072 left soft key, 262144 right soft key. Pointer actions: 1 pressed, 2
 * released, 4 held, 8 dragged (held down after the tick of its press, moved or not).
 */
package scriptAPI.baseAPI;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;

public class BaseInput {
	// fed by the host between ticks
	static int newKeys, newRepeats, newActions, newWheel;
	static boolean releaseAfterTick, releaseNow;
	// seen by the program during a tick
	static int keys, repeats, actions, wheel;
	static int downKeys;
	static boolean down;
	static int pointX = -1, pointY = -1, mouseX = -1, mouseY = -1;
	static int pressX = -1, pressY = -1, releaseX = -1, releaseY = -1;
	static int[] releasePos = {-1, -1, -1, -1};

	/* ---- fed by the host window ---- */

	/** A key of the engine's code goes down (again, when the system repeats it) or up. */
	public static void keyEvent(int code, boolean pressed) {
		if (!pressed) {
			downKeys &= ~code;
			return;
		}
		if ((downKeys & code) == 0) {
			newKeys |= code;
			inputTime = System.currentTimeMillis();
		}
		newRepeats |= code;
		downKeys |= code;
	}

	/** Pointer action 1 press, 2 release, 8 drag, 0 a move with no button down. */
	public static void pointerEvent(int action, int x, int y) {
		mouseX = x;
		mouseY = y;
		// a press on the game hands the keys back: the open box gives its text and closes
		if (action == 1 && box != null) {
			take();
			closedBox = boxName;
			closeBox();
		}
		if (action == 1 || action == 2) {
			inputTime = System.currentTimeMillis();
		}
		if (action == 1) {
			down = true;
			releaseAfterTick = releaseNow = false;
			pressX = x;
			pressY = y;
		} else if (action == 2) {
			releaseX = x;
			releaseY = y;
			// a press or a drag and its release within one tick: the program sees the press or the drag first
			if ((newActions & (1 | 8)) != 0) {
				releaseAfterTick = true;
				return;
			}
			down = false;
		} else if (action == 0 || !down) {
			return;
		}
		pointX = x;
		pointY = y;
		newActions |= action;
	}

	public static void wheelEvent(int notches) {
		newWheel -= notches;
	}

	/** The text typed into the box the program asked for last (its box, or a host with none). */
	public static void textEvent(String s) {
		if (boxName != null) {
			texts.put(boxName, s.length() > boxMax ? s.substring(0, boxMax) : s);
		}
	}

	/** Called by the host at the start of each tick: what came since the last tick is seen now. */
	public static void nextTick() {
		if (releaseNow) {
			releaseNow = false;
			down = false;
			newActions |= 2;
		}
		// after the tick of its press the pointer held down is dragged, moved or not, until its release
		if (down && (newActions & 1) == 0) {
			newActions |= 8;
		}
		keys = newKeys;
		repeats = newRepeats;
		actions = newActions;
		wheel = newWheel;
		pressed = keys != 0 || actions != 0;
		newKeys = newRepeats = newActions = newWheel = 0;
		releaseNow = releaseAfterTick;
		releaseAfterTick = false;
		releasePos = (actions & 2) != 0 ? new int[] {releaseX, releaseY, pressX, pressY}
				: down ? new int[] {-1, -1, pressX, pressY} : new int[] {-1, -1, -1, -1};
		if (box != null && boxMode == 1 && (boxAskedAgain || !boxByPress) && !boxShown) {
			closeBox();
		}
		boxShown = false;
		// the box a press closed counts as asked again only in the tick that handles the press
		if (closedSeen) {
			closedBox = null;
		}
		closedSeen = closedBox != null;
	}

	/* ---- keys ---- */

	public static boolean isSingleKeyPressed(int code) {
		return (keys & code) != 0;
	}

	public static boolean isSteadyKeyPressed(int code) {
		return (downKeys & code) != 0;
	}

	/** Pressed, or repeated by the system while held. */
	public static boolean isRepeatedKeyPressed(int code) {
		return (repeats & code) != 0;
	}

	public static void clearKeyEvent() {
		keys = repeats = 0;
	}

	/** Forgets this tick's keys, pointer actions, release and wheel, so that nothing handles them twice. */
	public static void clearState() {
		keys = repeats = actions = wheel = 0;
		releasePos = new int[] {-1, -1, -1, -1};
	}

	/* ---- pointer ---- */

	/** One of the actions happened this tick with the pointer inside x, y, w, h. */
	public static boolean isPointerAction(int action, int x, int y, int w, int h) {
		int px = (action & actions & 1) != 0 ? pressX : (action & actions & 2) != 0 ? releaseX : pointX;
		int py = (action & actions & 1) != 0 ? pressY : (action & actions & 2) != 0 ? releaseY : pointY;
		boolean hit = (action & (actions | (down ? 4 : 0))) != 0;
		return hit && px >= x && px < x + w && py >= y && py < y + h;
	}

	public static boolean isPointAction(int action, int x, int y, int w, int h) {
		return isPointerAction(action, x, y, w, h);
	}

	/** Where the pointer is while it is down, else -1. */
	public static int getPointX() {
		return down ? pointX : -1;
	}

	public static int getPointY() {
		return down ? pointY : -1;
	}

	/** {x, y} of this tick's release and {x, y} of its press; while it is down -1s and the press; else -1s. */
	public static int[] getPointReleasePos() {
		return releasePos;
	}

	public static int getMouseX() {
		return mouseX;
	}

	public static int getMouseY() {
		return mouseY;
	}

	/** Wheel notches this tick, up positive. */
	public static int getMouseWheelPos() {
		return wheel;
	}

	/* ---- text input ---- */

	static Hashtable texts = new Hashtable();
	static JDialog box;
	static JPasswordField field;
	static String boxName;
	static int boxMode, boxMax;
	static boolean boxShown, boxAskedAgain, boxByPress, pressed;
	static long inputTime;
	static String closedBox;
	static boolean closedSeen;

	/**
	 * Asks for the text name in a box titled title, under the game window. Mode 0 keeps the box
	 * until Enter (which takes the text) or Escape; mode 1 is a field whose text is taken as it is
	 * typed, and which shows while the program asks for it each tick (or, asked for once on a
	 * press, until Enter or Escape). A press on the game takes the text and closes the box.
	 */
	public static void showText(int mode, String name, String title, String text, int x, int min, int max, int type, boolean password) {
		boxShown = true;
		if (box != null && name.equals(boxName)) {
			boxAskedAgain = true;
			return;
		}
		closeBox();
		boxAskedAgain = name.equals(closedBox);
		// a command fires a little after its press (UtilAPI.runButtonSelect waits for the release)
		boxByPress = pressed || System.currentTimeMillis() - inputTime < 500;
		boxName = name;
		boxMode = mode;
		boxMax = max > 0 ? max : Integer.MAX_VALUE;
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		Frame[] frames = Frame.getFrames();
		box = new JDialog(frames.length > 0 ? frames[0] : null, title);
		field = new JPasswordField(text == null ? "" : text, 24);
		field.setEchoChar(password ? '*' : (char) 0);
		field.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				take();
				if (boxMode == 0 || !boxAskedAgain && boxByPress) {
					closeBox();
				}
			}
		});
		field.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					closeBox();
				} else if (boxMode == 1) {
					take();
				}
			}
		});
		box.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeBox();
			}
		});
		box.getContentPane().add(new JLabel(title), BorderLayout.NORTH);
		box.getContentPane().add(field, BorderLayout.CENTER);
		box.pack();
		box.setLocationRelativeTo(box.getOwner());
		// under the game window where the screen has room, else above it, so that it covers no field
		if (box.getOwner() != null) {
			java.awt.Rectangle o = box.getOwner().getBounds(), s = box.getGraphicsConfiguration().getBounds();
			int y = o.y + o.height + box.getHeight() <= s.y + s.height ? o.y + o.height : o.y - box.getHeight();
			if (y >= s.y) {
				box.setLocation(o.x, y);
			}
		}
		box.setVisible(true);
	}

	public static void showText(String name, String title, String text, int x, int min, int max, int type, boolean password) {
		showText(0, name, title, text, x, min, max, type, password);
	}

	static void take() {
		textEvent(new String(field.getPassword()));
	}

	static void closeBox() {
		if (box != null) {
			box.dispose();
			box = null;
			boxName = null;
		}
	}

	/** The text given for name, or "". */
	public static String getText(String name) {
		return getText(name, "");
	}

	public static String getText(String name, String def) {
		String s = (String) texts.get(name);
		return s == null ? def : s;
	}

	public static void clearText(String name) {
		texts.remove(name);
	}

	public static void clearText() {
		texts.clear();
	}

	/* ---- web page box ---- */

	static String webButton;

	/** Shows the page with the buttons; the one pressed, or "btn_close", comes from getWebviewBtnName. */
	public static void openWebviewDialog(String url, String title, boolean fullScreen, String[] buttons) {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		Frame[] frames = Frame.getFrames();
		final JDialog d = new JDialog(frames.length > 0 ? frames[0] : null, title);
		JEditorPane page = new JEditorPane();
		page.setEditable(false);
		try {
			page.setPage(url);
		} catch (Exception e) {
			page.setText(url);
		}
		d.getContentPane().add(new JScrollPane(page), BorderLayout.CENTER);
		JPanel row = new JPanel();
		for (int i = 0; buttons != null && i < buttons.length; i++) {
			final String label = buttons[i];
			JButton b = new JButton(label);
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					webButton = label;
					d.dispose();
				}
			});
			row.add(b);
		}
		d.getContentPane().add(row, BorderLayout.SOUTH);
		d.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				webButton = "btn_close";
				d.dispose();
			}
		});
		d.setSize(BaseUtil.getScreenW() * 3 / 4, BaseUtil.getScreenH() * 3 / 4);
		d.setLocationRelativeTo(d.getOwner());
		d.setVisible(true);
	}

	/** The button pressed in the web page box, once; else null. */
	public static String getWebviewBtnName() {
		String s = webButton;
		webButton = null;
		return s;
	}
}
