/*
 * Opens the exercise as main does and checks it through private fields read by reflection and
 * through clicks and keystrokes sent on the Swing thread. The helpers fill the two answer fields,
 * verify, and read the text shown. The tests cover levels, input filtering, the two attempts per
 * exercise, new quotients, the applet and the information dialogs.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * El ejercicio tal como lo arman main y el applet.
 */
public class CualDivisionTest {

	@SuppressWarnings("unchecked")
	static <T> T campo(Object o, String nombre) throws Exception {
		// getDeclaredField looks only at the runtime class, so inherited fields are not found. The
		// unchecked cast makes a wrong type fail with ClassCastException at the caller.
		Field f = o.getClass().getDeclaredField(nombre);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	static int entero(CualDivision cd, String nombre) throws Exception {
		return (Integer) campo(cd, nombre);
	}

	/** Texto que se ve en el panel, sin etiquetas HTML. */
	static String texto(JEditorPane p) throws Exception {
		// Reads the document content rather than getText, so HTML tags are left out, and trim
		// drops blank lines at both ends.
		return p.getDocument().getText(0, p.getDocument().getLength()).trim();
	}

	/** Teclea en el hilo de Swing, como llegan las teclas de verdad. */
	static void teclea(java.awt.Component c, String teclas) throws Exception {
		// A KEY_TYPED event must carry VK_UNDEFINED as its key code, or the KeyEvent constructor
		// throws. dispatchEvent hands each event to the key listeners before the next one is sent.
		SwingUtilities.invokeAndWait(() -> {
			for (char k : teclas.toCharArray())
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, k));
		});
	}

	static void pulsa(CualDivision cd, String boton) throws Exception {
		JButton b = campo(cd, boton);
		SwingUtilities.invokeAndWait(() -> b.doClick(0));
	}

	static String responde(CualDivision cd, int divisor, String dividendo) throws Exception {
		JTextField dv = campo(cd, "campo_divisor");
		JTextField dd = campo(cd, "campo_dividendo");
		SwingUtilities.invokeAndWait(() -> {
			// A divisor of 0 means the field is left empty, which the verification reports instead
			// of computing a division.
			dv.setText(divisor == 0 ? "" : "" + divisor);
			dd.setText(dividendo);
		});
		pulsa(cd, "verificar");
		return texto(campo(cd, "festejo"));
	}

	/** Líneas no vacías del ejercicio: la pregunta, el cociente y, si lo hay, el residuo. */
	static int lineas(CualDivision cd) throws Exception {
		return texto(campo(cd, "fading")).split("\\s*\\n\\s*").length;
	}

	/** Abre el programa como lo hace main, cerrando antes los que abrieron otras pruebas. */
	static CualDivision abre() {
		// Disposed frames can still be listed by Frame.getFrames, so the second loop keeps only
		// displayable ones. This returns the frame main just opened, or null if none holds a
		// CualDivision.
		for (Frame f : Frame.getFrames())
			if (f instanceof JFrame && ((JFrame) f).getContentPane() instanceof CualDivision) f.dispose();
		CualDivision.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable() && f instanceof JFrame && ((JFrame) f).getContentPane() instanceof CualDivision)
				return (CualDivision) ((JFrame) f).getContentPane();
		return null;
	}

	@Test
	public void arrancaEnNivelCeroSinResiduo() throws Exception {
		CualDivision cd = abre();
		int cociente = entero(cd, "cociente");
		assertTrue(cociente >= 1 && cociente <= 10);
		assertTrue(texto(campo(cd, "fading")).contains("resultado " + cociente + " y no sobre nada"));
		assertEquals(2, lineas(cd));
		assertFalse(((JButton) campo(cd, "facil")).isEnabled());
	}

	@Test
	public void elegirNivelDesactivaSuBotonYPideResiduo() throws Exception {
		CualDivision cd = abre();
		pulsa(cd, "medio");
		assertFalse(((JButton) campo(cd, "medio")).isEnabled());
		for (String b : new String[] {"facil", "dificil", "muydificil"})
			assertTrue(((JButton) campo(cd, b)).isEnabled(), b);
		int residuo = entero(cd, "residuo");
		assertTrue(residuo >= 1 && residuo <= 5);
		assertEquals(3, lineas(cd));
		assertTrue(texto(campo(cd, "fading")).endsWith("" + residuo));
	}

	@Test
	public void losCamposSoloAceptanCifrasSinCeroInicial() throws Exception {
		CualDivision cd = abre();
		JTextField dv = campo(cd, "campo_divisor");
		JTextField dd = campo(cd, "campo_dividendo");
		// The a, the - and the leading 0 are dropped, and the divisor keeps at most four digits,
		// so 1234 remains; the dividend keeps five, giving 12345.
		teclea(dv, "a0-123456");
		teclea(dd, "0x1234567");
		assertEquals("1234", dv.getText());
		assertEquals("12345", dd.getText());
		// Enter in the dividend field verifies as the button does. 12345 divided by 1234 is 10
		// with 5 left over, which level 0 rejects, so the first-miss message appears.
		teclea(dd, "\n");
		assertTrue(texto(campo(cd, "festejo")).startsWith("Int"));
	}

	@Test
	public void verificarAciertosFallosYCamposVacios() throws Exception {
		CualDivision cd = abre();
		int q = entero(cd, "cociente");
		JTextField dv = campo(cd, "campo_divisor");
		// Un campo vacío se señala y no gasta intento.
		responde(cd, 0, "5");
		assertTrue(((JEditorPane) campo(cd, "festejo")).getText().contains("falto-divisor.gif"));
		// Tampoco un divisor cero, como queda al borrar el 1 de 10.
		SwingUtilities.invokeAndWait(() -> dv.setText("0"));
		pulsa(cd, "verificar");
		assertTrue(((JEditorPane) campo(cd, "festejo")).getText().contains("falto-divisor.gif"));
		responde(cd, 3, "");
		assertTrue(((JEditorPane) campo(cd, "festejo")).getText().contains("falto-dividendo.gif"));
		// El cociente bien, pero sobra algo: en el nivel 0 no vale.
		String aviso = responde(cd, 3, "" + (3 * q + 1));
		assertTrue(aviso.startsWith("Inténtalo de nuevo, " + (3 * q + 1) + " entre 3 efectivamente da como resultado " + q), aviso);
		assertTrue(aviso.endsWith("tiene un sobrante de 1"), aviso);
		assertEquals("", dv.getText());
		assertTrue(dv.isEditable());
		// q + 1 divided by 1 gives q + 1, a second miss, which locks the fields and the verify
		// button.
		assertTrue(responde(cd, 1, "" + (q + 1)).startsWith("Lo siento, " + (q + 1) + " entre 1 da como resultado " + (q + 1)));
		assertFalse(dv.isEditable());
		assertFalse(((JButton) campo(cd, "verificar")).isEnabled());

		pulsa(cd, "siguiente");
		q = entero(cd, "cociente");
		responde(cd, 7, "" + 7 * q);
		assertTrue(((JEditorPane) campo(cd, "festejo")).getText().contains("muybien.gif"));
		assertFalse(dv.isEditable());
		assertFalse(((JButton) campo(cd, "verificar")).isEnabled());
	}

	@Test
	public void arribaDelNivelCeroCuentaElResiduo() throws Exception {
		CualDivision cd = abre();
		pulsa(cd, "dificil");
		// d = r + 1 keeps the divisor above the residue, so q·d + r divided by d gives exactly q
		// and r. For q = 6 and r = 2 the answers are 18 (remainder 0, rejected) and 20 (accepted).
		int q = entero(cd, "cociente"), r = entero(cd, "residuo"), d = r + 1;
		assertTrue(responde(cd, d, "" + q * d).contains("efectivamente da como resultado " + q + ", pero tiene un sobrante de 0"));
		responde(cd, d, "" + (q * d + r));
		assertTrue(((JEditorPane) campo(cd, "festejo")).getText().contains("muybien.gif"));
	}

	@Test
	public void siguienteDaOtroCocienteNoReciente() throws Exception {
		CualDivision cd = abre();
		Set<Integer> vistos = new HashSet<>();
		vistos.add(entero(cd, "cociente"));
		// 999 divided by 1 exceeds any quotient from 1 to 10, so two misses use up both attempts
		// and lock the exercise before siguiente.
		responde(cd, 1, "999");
		responde(cd, 1, "999");
		// El historial del nivel 0 guarda 9 cocientes: los 9 primeros no se repiten.
		for (int i = 0; i < 8; i++) {
			pulsa(cd, "siguiente");
			assertTrue(vistos.add(entero(cd, "cociente")), "" + vistos);
		}
		JTextField dv = campo(cd, "campo_divisor");
		assertTrue(dv.isEditable());
		assertEquals("", dv.getText());
		assertTrue(((JButton) campo(cd, "verificar")).isEnabled());
		// isBlank does not count the non-breaking space as whitespace, so it is turned into a
		// plain space first.
		assertTrue(texto(campo(cd, "festejo")).replace('\u00a0', ' ').isBlank());
	}

	@Test
	public void elAppletMuestraElEjercicio() throws Exception {
		CualDivisionApplet applet = new CualDivisionApplet();
		applet.init();
		assertTrue(applet.getContentPane().getComponent(0) instanceof CualDivision);
	}

	@Test
	public void instruccionesYAcercaDeAbrenSuPagina() throws Exception {
		CualDivision cd = abre();
		pulsa(cd, "instrucciones");
		pulsa(cd, "acerca");
		assertTrue(pagina("Instrucciones").contains("dos intentos"));
		assertTrue(pagina("Acerca de").contains("divisi"));
	}

	@Test
	public void unaPaginaQueFaltaAbreElDialogoVacio() throws Exception {
		// JEditorPane.setPage throws IOException for a null page; InfoDialog catches it and the
		// pane stays empty.
		InfoDialog d = new InfoDialog(null, "Falta");
		d.setVisible(true);
		assertEquals("", pagina("Falta"));
	}

	/** Texto del diálogo abierto con ese título, cuando su página termina de cargarse. */
	private static String pagina(String titulo) throws Exception {
		for (Window w : Window.getWindows()) {
			if (w instanceof InfoDialog && w.isVisible() && ((InfoDialog) w).getTitle().equals(titulo)) {
				JEditorPane p = (JEditorPane) ((JScrollPane) ((InfoDialog) w).getContentPane().getComponent(0)).getViewport().getView();
				// The page may finish loading after setPage returns, so this polls up to 50 times
				// at 100 ms, about five seconds, until text appears. An empty page waits the whole
				// time.
				for (int i = 0; i < 50 && texto(p).isEmpty(); i++) Thread.sleep(100);
				w.dispose();
				return texto(p);
			}
		}
		return "";
	}
}
