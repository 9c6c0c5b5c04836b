import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Calculadora de números enteros que acompaña al ejercicio.
 * Se usa con sus teclas o con el teclado mientras tiene el foco. Tras MAX_CLICKS resultados en un
 * ejercicio se apaga sola hasta que se llama a resetClicks.
 */
public class CalculadoraE2 extends PanelTextura implements ActionListener
{
	/** Resultados que da la calculadora en cada ejercicio antes de apagarse. */
	public static final int MAX_CLICKS = 3;
	/** Cifras que caben en la pantalla. */
	private static final int MAX_CIFRAS = 9;

	private static final String TECLAS[] = {"7", "8", "9", "\u00f7",
											"4", "5", "6", "\u00d7",
											"1", "2", "3", "\u2212",
											"C", "0", "=", "+"};

	JLabel pantalla;
	JButton teclas[];

	private FadaText colega;
	private CualDivision parent;

	private long acumulado;
	private String pendiente; // Operación que espera su segundo número, o null
	private boolean nuevoNumero; // La siguiente cifra empieza un número nuevo
	private boolean error; // Se dividió entre 0; la siguiente tecla empieza de cero
	private boolean activa;
	private int clicks;

	/**
	 * @param imagenes Fondos de la calculadora: el 0 encendida y el 1 apagada.
	 * @param borde Borde alrededor de la pantalla y las teclas.
	 * @param ancho Ancho de la calculadora.
	 * @param alto Alto de la calculadora.
	 */
	public CalculadoraE2(String[] imagenes, Border borde, int ancho, int alto)
	{
		super(imagenes);
		setLayout(new BorderLayout(0, 6));
		setBorder(borde);
		setPreferredSize(new Dimension(ancho, alto));
		setSize(ancho, alto);

		pantalla = new JLabel("0", SwingConstants.RIGHT);
		pantalla.setFont(new Font("Arial", Font.BOLD, 22));
		pantalla.setForeground(new Color(80, 163, 227));
		pantalla.setBackground(Color.white);
		pantalla.setOpaque(true);
		add(pantalla, BorderLayout.NORTH);

		// Las teclas no se pintan encima del fondo, que se ve detrás de ellas.
		JPanel teclado = new JPanel(new GridLayout(4, 4, 3, 3));
		teclado.setOpaque(false);
		teclas = new JButton[TECLAS.length];
		for (int i = 0; i < TECLAS.length; i++)
		{
			teclas[i] = new JButton(TECLAS[i]);
			teclas[i].setFont(new Font("Arial", Font.BOLD, 16));
			teclas[i].setMargin(new Insets(0, 0, 0, 0));
			teclas[i].setContentAreaFilled(false);
			teclas[i].setFocusable(false);
			teclas[i].addActionListener(this);
			teclado.add(teclas[i]);
		}
		add(teclado, BorderLayout.CENTER);

		setFocusable(true);
		addKeyListener(new KeyAdapter(){
			public void keyTyped(KeyEvent e){
				char k = e.getKeyChar();
				if (k >= '0' && k <= '9') pulsa("" + k);
				else if (k == '/') pulsa(TECLAS[3]);
				else if (k == '*') pulsa(TECLAS[7]);
				else if (k == '-') pulsa(TECLAS[11]);
				else if (k == '+' || k == '=') pulsa("" + k);
				else if (k == '\n') pulsa("=");
				else if (k == KeyEvent.VK_ESCAPE || k == 'c' || k == 'C') pulsa("C");
			}
		});

		activa = true;
		resetDisplay();
	}

	public void actionPerformed(ActionEvent e)
	{
		pulsa(e.getActionCommand());
		requestFocusInWindow();
	}

	/**
	 * Atiende una tecla, venga del ratón o del teclado.
	 */
	private void pulsa(String tecla)
	{
		if (!activa) return;
		if (error) resetDisplay();

		if (Character.isDigit(tecla.charAt(0)))
		{
			String numero = nuevoNumero ? "" : pantalla.getText();
			if (numero.length() < MAX_CIFRAS)
				pantalla.setText(numero.equals("0") ? tecla : numero + tecla);
			nuevoNumero = false;
		}
		else if (tecla.equals("C"))
			resetDisplay();
		else if (tecla.equals("="))
		{
			if (pendiente == null) return;
			calcula();
			pendiente = null;
			cuentaClick();
		}
		else
		{
			// Una operación pendiente se calcula antes de empezar la nueva: 7 × 5 + da 35.
			if (pendiente != null && !nuevoNumero) calcula();
			if (error) return;
			acumulado = Long.parseLong(pantalla.getText());
			pendiente = tecla;
			nuevoNumero = true;
		}
	}

	/**
	 * Aplica la operación pendiente al número acumulado y al de la pantalla. La división es entera,
	 * como la del ejercicio; entre 0 muestra E.
	 */
	private void calcula()
	{
		long numero = Long.parseLong(pantalla.getText());
		nuevoNumero = true;
		if (pendiente.equals(TECLAS[3]))
		{
			if (numero == 0)
			{
				pantalla.setText("E");
				error = true;
				return;
			}
			acumulado /= numero;
		}
		else if (pendiente.equals(TECLAS[7])) acumulado *= numero;
		else if (pendiente.equals(TECLAS[11])) acumulado -= numero;
		else acumulado += numero;
		pantalla.setText("" + acumulado);
	}

	/**
	 * Cuenta un resultado; al llegar a MAX_CLICKS la calculadora se apaga y el ejercicio lo indica.
	 */
	private void cuentaClick()
	{
		clicks++;
		if (clicks >= MAX_CLICKS)
		{
			activaBotones(false);
			parent.calcuActiva(false);
			colega.setCA(false);
		}
	}

	public void setColega(FadaText colega)
	{
		this.colega = colega;
	}

	public void setParent(CualDivision parent)
	{
		this.parent = parent;
	}

	/**
	 * Vuelve a dar MAX_CLICKS resultados y quita del ejercicio la marca de sin calculadora.
	 */
	public void resetClicks()
	{
		clicks = 0;
		colega.setCA(true);
	}

	public void activaBotones(boolean b)
	{
		activa = b;
		for (JButton tecla : teclas) tecla.setEnabled(b);
	}

	public void resetDisplay()
	{
		pantalla.setText("0");
		acumulado = 0;
		pendiente = null;
		nuevoNumero = true;
		error = false;
	}
}
