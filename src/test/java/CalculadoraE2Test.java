/*
 * Drives the exercise's calculator through its buttons and through typed characters, and checks
 * the display after each sequence: chained operations, integer division, division by zero, and
 * switching off after three results until siguiente restores it.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * La calculadora tal como la coloca y la maneja CualDivision.
 */
public class CalculadoraE2Test {

	/** Pulsa con el ratón las teclas que llevan esas etiquetas. */
	static String clica(CalculadoraE2 c, String... teclas) throws Exception {
		// Runs on the Swing thread and waits, so the display read afterwards already reflects
		// every press.
		SwingUtilities.invokeAndWait(() -> {
			for (String t : teclas)
				for (JButton b : c.teclas)
					if (b.getText().equals(t)) b.doClick(0);
		});
		return c.pantalla.getText();
	}

	static String teclea(CalculadoraE2 c, String teclas) throws Exception {
		CualDivisionTest.teclea(c, teclas);
		return c.pantalla.getText();
	}

	@Test
	public void calculaConLasTeclasYConElTeclado() throws Exception {
		CalculadoraE2 c = CualDivisionTest.abre().getCalc();
		assertEquals("38", clica(c, "7", "\u00d7", "5", "+", "3", "="));
		assertEquals("7", teclea(c, "38/5\n"));
		assertEquals("0", teclea(c, "12-\u001b"));
		assertEquals("-3", teclea(c, "2-5="));
	}

	@Test
	public void dividirEntreCeroMuestraE() throws Exception {
		CalculadoraE2 c = CualDivisionTest.abre().getCalc();
		assertEquals("E", clica(c, "9", "\u00f7", "0", "="));
		assertEquals("4", teclea(c, "4"));
		// When / arrives, 4 × 3 gives 12; then + divides 12 by 0, shows E and returns before
		// storing +. This path does not count a result.
		assertEquals("E", teclea(c, "*3/0+"));
	}

	@Test
	public void seApagaTrasTresResultadosYVuelveConOtroNumero() throws Exception {
		CualDivision cd = CualDivisionTest.abre();
		CalculadoraE2 c = cd.getCalc();
		FadaText fading = CualDivisionTest.campo(cd, "fading");
		// Un = sin operación pendiente no da resultado y no cuenta.
		assertEquals("6", teclea(c, "1+1=7=-1\n"));
		assertTrue(c.teclas[0].isEnabled());
		assertEquals("25", teclea(c, "5*5="));
		for (JButton b : c.teclas) assertFalse(b.isEnabled());
		assertEquals(1, c.actual);
		assertFalse(fading.calcu_activa);
		// Once switched off, the typed 1 is ignored and 25 stays on the display.
		assertEquals("25", teclea(c, "1"));

		CualDivisionTest.pulsa(cd, "siguiente");
		for (JButton b : c.teclas) assertTrue(b.isEnabled());
		assertEquals(0, c.actual);
		assertTrue(fading.calcu_activa);
		assertEquals("8", teclea(c, "8"));
	}
}
