/*
 * The start: a desktop host in place of the engine's device host. It opens one window of the
 * screen size, calls PageMain.init(), then every tick (30 a second) passes the input to BaseInput,
 * runs PageMain.run(), PageMain.runAPI() (the channel SDK request that setAPIStatus queued) and
 * PageMain.draw() and shows the screen image; PageMain.pause() and PageMain.start() follow the
 * window's focus. An error in a tick is printed and stops the program, as the engine stops.
 *
 * Settings (system properties, all defaulting to this machine):
 *   -Dscreen.width=800 -Dscreen.height=480   screen size in pixels
 *   -Dplatform=3                             what BaseExt.getCurPatForm() answers (3: the web
 *                                            form, with pointer and wide screen)
 *   -Drms.dir=~/.scriptAPI/rms               folder of the record stores
 *   -DvalneRen.passport=http://localhost:28020/   the passport (game) servers, comma-separated
 *                                            (by default this machine at -Dserver.port)
 *   -DvalneRen.httpConfig=                   the connection-test address (none by default)
 *
 * Keys: arrows up/down/left/right, digits 0-9, '*', '#'; Enter and Space fire; F1 the left soft
 * key (confirm); Escape, Backspace and F2 the right soft key (back). The mouse is the pointer.
 */
package main;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import android.content.Context;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;

public class MainMIDlet extends JPanel {
	public static MainMIDlet instance;
	/** There is no android context on a desktop. */
	public static Context curContext;
	static JFrame frame;
	static boolean paused;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				start();
			}
		});
	}

	static void start() {
		instance = new MainMIDlet();
		instance.setPreferredSize(new Dimension(BaseUtil.getScreenW(), BaseUtil.getScreenH()));
		instance.setFocusable(true);
		instance.setFocusTraversalKeysEnabled(false);
		instance.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				BaseInput.keyEvent(code(e), true);
			}

			public void keyReleased(KeyEvent e) {
				BaseInput.keyEvent(code(e), false);
			}
		});
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				instance.requestFocusInWindow();
				BaseInput.pointerEvent(1, e.getX(), e.getY());
			}

			public void mouseReleased(MouseEvent e) {
				BaseInput.pointerEvent(2, e.getX(), e.getY());
			}

			public void mouseDragged(MouseEvent e) {
				BaseInput.pointerEvent(8, e.getX(), e.getY());
			}

			public void mouseMoved(MouseEvent e) {
				BaseInput.pointerEvent(0, e.getX(), e.getY());
			}

			public void mouseWheelMoved(MouseWheelEvent e) {
				BaseInput.wheelEvent(e.getWheelRotation());
			}
		};
		instance.addMouseListener(mouse);
		instance.addMouseMotionListener(mouse);
		instance.addMouseWheelListener(mouse);
		frame = new JFrame("MainMIDlet");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		frame.add(instance);
		frame.addWindowFocusListener(new WindowFocusListener() {
			public void windowLostFocus(WindowEvent e) {
				// a text box of the game's own takes the focus without pausing it
				if (!paused && (e.getOppositeWindow() == null || e.getOppositeWindow().getOwner() != frame)) {
					paused = true;
					PageMain.pause();
				}
			}

			public void windowGainedFocus(WindowEvent e) {
				if (paused) {
					paused = false;
					PageMain.start();
				}
			}
		});
		frame.pack();
		frame.setLocationRelativeTo(null);
		try {
			PageMain.init();
		} catch (Throwable t) {
			// the engine stops when its script cannot start
			t.printStackTrace();
			System.exit(1);
		}
		frame.setVisible(true);
		instance.requestFocusInWindow();
		new Timer(33, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					BaseInput.nextTick();
					PageMain.run();
					PageMain.runAPI();
					BasePaint.resetCurGraphics();
					BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
					PageMain.draw();
				} catch (Throwable t) {
					// the engine stops the script at an error it does not catch
					t.printStackTrace();
					System.exit(1);
				}
				instance.repaint();
			}
		}).start();
	}

	/** The engine's code of a key, 0 for keys it does not know. */
	static int code(KeyEvent e) {
		int k = e.getKeyCode();
		if (e.getKeyChar() == '*' || e.getKeyChar() == '#') {
			return e.getKeyChar() == '*' ? 16384 : 32768;
		}
		if (k >= KeyEvent.VK_1 && k <= KeyEvent.VK_9) {
			return 16 << (k - KeyEvent.VK_1);
		}
		if (k >= KeyEvent.VK_NUMPAD1 && k <= KeyEvent.VK_NUMPAD9) {
			return 16 << (k - KeyEvent.VK_NUMPAD1);
		}
		switch (k) {
		case KeyEvent.VK_UP:
			return 1;
		case KeyEvent.VK_DOWN:
			return 2;
		case KeyEvent.VK_LEFT:
			return 4;
		case KeyEvent.VK_RIGHT:
			return 8;
		case KeyEvent.VK_0:
		case KeyEvent.VK_NUMPAD0:
			return 8192;
		case KeyEvent.VK_MULTIPLY:
			return 16384;
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_SPACE:
			return 65536;
		case KeyEvent.VK_F1:
			return 131072;
		case KeyEvent.VK_ESCAPE:
		case KeyEvent.VK_BACK_SPACE:
		case KeyEvent.VK_F2:
			return 262144;
		}
		return 0;
	}

	public void paintComponent(Graphics g) {
		g.drawImage(BasePaint.screen, 0, 0, null);
	}

	/** Runs r on the window's event thread, where the game runs. */
	public void runOnUiThread(Runnable r) {
		SwingUtilities.invokeLater(r);
	}
}
