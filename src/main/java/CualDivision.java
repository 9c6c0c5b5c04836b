/*
 * Runs a division exercise in a Swing panel: the player sees a target quotient (and, above the
 * easiest level, a target remainder) and must type a divisor and a dividend that produce it. Level
 * buttons call habilita, which resets attempts, clears the quotient history and draws a new
 * problem through getJuego and createText into the upper prompt pane, on which the two answer
 * fields sit. The verify button, or Enter in either field, runs verifica: obtenRespuesta parses
 * the fields, comprueba checks them, and the result goes to the lower feedback pane, with two
 * counted attempts per problem. The next-problem button redraws at the current level, and a
 * calculator on the right is handed the prompt pane and this panel.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Random;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class CualDivision extends JPanel implements ActionListener{

	 /**
	  * HTML font-tag openers placed before the prompt sentence, the target numbers and the
	  * feedback heading.
	  */
	 public static final String colorObscuro = "<FONT COLOR='#fd7405' FACE='arial' SIZE=\"+1\">"; 
	 public static final String colorClaro = "<font color='#50a3e3' face='arial' size=\"+2\">";
	 public static final String colorTitulo = "<font color='#067ad2' face='arial' size=\"+1\">";
	 
		private JButton instrucciones, acerca, verificar, siguiente,
								facil, medio, dificil, muydificil;
		
		/**
		 * Lower pane for success images and feedback HTML; set to a single non-breaking space
		 * whenever a new problem is drawn.
		 */
		private JEditorPane festejo;
		
		/**
		 * Upper pane holding the prompt HTML; the two answer fields are laid over it at fixed
		 * coordinates.
		 */
		private FadaText fading;
		
		/**
		 * cociente and residuo are the targets of the current problem; dividendo and divisor are
		 * the values last parsed from the fields.
		 */
		private int dividendo, divisor, cociente, residuo;
		/**
		 * Current level, 0 to 3; it picks the number ranges in getJuego and the history size in
		 * registraDigito.
		 */
		private int nivel;
		/**
		 * Answers parsed for the current problem; set back to 0 by habilita and by the
		 * next-problem action.
		 */
		private int clicks_verificar;
		private Random rand;		
		
		private CalculadoraE2 calculadora;
		
		/**
		 * nuevo is the prompt sentence, text the full HTML built from it for the prompt pane.
		 */
		private String nuevo, text;
		
		/**
		 * Recent quotients, so getJuego does not repeat one until registraDigito clears the list.
		 */
		private Vector digitos;
		private PanelTextura izq, der;
		private boolean calcu_activa;
		private JTextField campo_divisor;
		private JTextField campo_dividendo;
		
		/**
		 * Explanation of the last rejected answer; obtenRespuesta and comprueba fill it, and
		 * verifica wraps and shows it.
		 */
		private String retroalimentacion;
	 
	
	public CualDivision() {
		setBackground(Color.white);
		setLayout(null);
		
		construyePanelIzq();
		construyePanelCentral();
		construyePanelDer();
		
		digitos = new Vector();
		residuo = 0;
		cociente = 0;
		dividendo = 0;
		divisor = 0;
		nivel = 0;
		clicks_verificar = 0;
		rand = new Random(System.currentTimeMillis());
		calcu_activa = true;
		retroalimentacion = "";
		
		// Must follow the state setup above, since getJuego reads rand, digitos and nivel, and the
		// panel builders, since it uses fading and calculadora.
		iniciaJuego();
		
	}
	
	/**
	 * Resolves the path relative to this class; when the resource is absent it logs and returns
	 * null, and the button then simply has no image.
	 */
	private ImageIcon createImageIcon(String path) {
	    java.net.URL imgURL = this.getClass().getResource(path);
	    if (imgURL != null) {
	        return new ImageIcon(imgURL);
	    } 
	    System.err.println("Couldn't find file: " + path);
	    return null;
	}
	
	private void construyePanelIzq(){
		
		izq = new PanelTextura("imagenes/base-niveles.gif");
		izq.setBackground(Color.RED);
		izq.setLayout(new GridLayout(6,1));
		izq.setPreferredSize(new Dimension(115, 330));
		izq.setMaximumSize(new Dimension(115, 330));
		izq.setMinimumSize(new Dimension(115, 330));
		
		facil = new JButton(createImageIcon("imagenes/boton-facil1.gif"));
		facil.setBorderPainted(false);
		facil.setFocusPainted(false);
		facil.setContentAreaFilled(false);
		facil.setPressedIcon(createImageIcon("imagenes/boton-facil3.gif"));
		facil.setRolloverIcon(createImageIcon("imagenes/boton-facil2.gif"));
		facil.setDisabledIcon(createImageIcon("imagenes/boton-facil3.gif"));
		facil.setActionCommand("facil");
		facil.addActionListener(this);
		// Starts disabled because the game opens at level 0; a disabled level button marks the
		// current level.
		facil.setEnabled(false);
		
		medio = new JButton(createImageIcon("imagenes/boton-inter1.gif"));
		medio.setBorderPainted(false);
		medio.setFocusPainted(false);
		medio.setContentAreaFilled(false);
		medio.setPressedIcon(createImageIcon("imagenes/boton-inter3.gif"));
		medio.setRolloverIcon(createImageIcon("imagenes/boton-inter2.gif"));
		medio.setDisabledIcon(createImageIcon("imagenes/boton-inter3.gif"));
		medio.setActionCommand("medio");
		medio.addActionListener(this);
		
		dificil = new JButton(createImageIcon("imagenes/boton-dificil1.gif"));
		dificil.setBorderPainted(false);
		dificil.setFocusPainted(false);
		dificil.setContentAreaFilled(false);
		dificil.setPressedIcon(createImageIcon("imagenes/boton-dificil3.gif"));
		dificil.setRolloverIcon(createImageIcon("imagenes/boton-dificil2.gif"));
		dificil.setDisabledIcon(createImageIcon("imagenes/boton-dificil3.gif"));
		dificil.setActionCommand("dificil");
		dificil.addActionListener(this);
		
		muydificil = new JButton(createImageIcon("imagenes/boton-muydificil1.gif"));
		muydificil.setBorderPainted(false);
		muydificil.setFocusPainted(false);
		muydificil.setContentAreaFilled(false);
		muydificil.setPressedIcon(createImageIcon("imagenes/boton-muydificil3.gif"));
		muydificil.setRolloverIcon(createImageIcon("imagenes/boton-muydificil2.gif"));
		muydificil.setDisabledIcon(createImageIcon("imagenes/boton-muydificil3.gif"));
		muydificil.setActionCommand("muydificil");
		muydificil.addActionListener(this);
		
		
		// Blank unpainted button filling the first of the six grid rows, so the level buttons sit
		// below it.
		JButton j = new JButton();
		j.setBorderPainted(false);
		j.setContentAreaFilled(false);
		
		izq.add(j);
		izq.add(facil);
		izq.add(medio);
		izq.add(dificil);
		izq.add(muydificil);
		
		add(izq);
		izq.setBounds(0,0, 115, 330);
		
	}
	
	private void construyePanelCentral(){
		
		
		// A failure to load the page from its URL is only logged.
		try {
			festejo = new JEditorPane(getClass().getResource("html/vacio.html"));
			festejo.setEditable(false);
			festejo.setPreferredSize(new Dimension(450, 100));
			festejo.setMaximumSize(new Dimension(450, 100));
			festejo.setMinimumSize(new Dimension(450, 100));
			
			fading = new FadaText(200,getClass().getResource("html/vacio.html"));
			fading.setBackground(Color.white);
			fading.setPreferredSize(new Dimension(450, 200));
			fading.setMaximumSize(new Dimension(450, 200));
			fading.setMinimumSize(new Dimension(450, 200));
			fading.setEditable(false);
			
			campo_divisor = new JTextField();
			campo_divisor.setFont(new Font("Arial",Font.BOLD,24));
			campo_divisor.setBorder(new EmptyBorder(0, 0, 0, 0));
			campo_divisor.setForeground(new Color(80, 163, 227));
			campo_divisor.setCaretColor(new Color(80, 163, 227));
			campo_divisor.setHorizontalAlignment(JTextField.TRAILING);
			campo_divisor.addKeyListener(new KeyAdapter(){
				public void keyTyped(KeyEvent source){
					
					String aux = campo_divisor.getText();
					int al = aux.length(), k = source.getKeyChar();
					
						// Digits, backspace and delete pass only while the field holds fewer than
						// 4 characters, capping the divisor at 4 digits, and a 0 typed into an
						// empty field is dropped so the divisor cannot start with zero. Any other
						// key, or any key once 4 characters are present, is dropped too, except
						// Enter, which submits the answer.
						if((k >= '0' && 
							k <= '9' ||
							k == KeyEvent.VK_BACK_SPACE ||
							k == KeyEvent.VK_DELETE) && al < 4){
							
							if(k == '0' && aux.isEmpty()){
								// Swapping the key's character stops the field from inserting it.
								source.setKeyChar((char)12);
							}
						}
						else {
							if(al <= 4 && k ==KeyEvent.VK_ENTER)
								verifica();
							else
								source.setKeyChar((char)12);
						}
				}
			});
			
			campo_dividendo = new JTextField();
			campo_dividendo.setFont(new Font("Arial",Font.BOLD,24));
			campo_dividendo.setBorder(new EmptyBorder(0, 0, 0, 0));
			campo_dividendo.setForeground(new Color(80, 163, 227));
			campo_dividendo.setCaretColor(new Color(80, 163, 227));
			campo_dividendo.setHorizontalAlignment(JTextField.LEADING);
			campo_dividendo.addKeyListener(new KeyAdapter(){
				public void keyTyped(KeyEvent source){
					
					String aux = campo_dividendo.getText();
					int k = source.getKeyChar();
					
						// Same filter as the divisor field but with a 5-character cap, so the
						// dividend has at most 5 digits.
						if((k >= '0' && 
							k <= '9' ||
							k == KeyEvent.VK_BACK_SPACE ||
							k == KeyEvent.VK_DELETE) && aux.length() < 5){
							
							if(k == '0' && aux.isEmpty()){
								source.setKeyChar((char)12);
							}
						}
						else 
							if(aux.length() <= 5 && k == KeyEvent.VK_ENTER)
								verifica();
							else
								source.setKeyChar((char)12);
				}
			});
				// A null layout lets the fields sit at absolute positions over the prompt text.
				fading.setLayout(null);
				fading.add(campo_divisor);
				fading.add(campo_dividendo);
				
				campo_divisor.setBounds(166, 100, 55, 30);
				campo_dividendo.setBounds(235, 100, 65, 30);
		} 
		catch (IOException e) {
			System.err.println("ERROR AL CONSTRUIR EL PANEL DE TEXTO");
		}
	
		instrucciones = new JButton(createImageIcon("imagenes/instrucciones1.gif"));
		instrucciones.setBorderPainted(false);
		instrucciones.setFocusPainted(false);
		instrucciones.setContentAreaFilled(false);
		instrucciones.setRolloverIcon(createImageIcon("imagenes/instrucciones2.gif"));
		instrucciones.setPressedIcon(createImageIcon("imagenes/instrucciones2.gif"));
		instrucciones.setActionCommand("instrucciones");
		instrucciones.addActionListener(this);
			
		acerca = new JButton(createImageIcon("imagenes/acerca1.gif"));
		acerca.setBorderPainted(false);
		acerca.setFocusPainted(false);
		acerca.setContentAreaFilled(false);
		acerca.setRolloverIcon(createImageIcon("imagenes/acerca2.gif"));
		acerca.setPressedIcon(createImageIcon("imagenes/acerca2.gif"));
		acerca.setActionCommand("acerca");
		acerca.addActionListener(this);
		
		verificar = new JButton(createImageIcon("imagenes/verificar1.gif"));
		verificar.setBorderPainted(false);
		verificar.setContentAreaFilled(false);
		verificar.setRolloverIcon(createImageIcon("imagenes/verificar2.gif"));
		verificar.setDisabledIcon(createImageIcon("imagenes/verificar1.gif"));
		verificar.setActionCommand("verifica");
		verificar.addActionListener(this);
		
		siguiente = new JButton(createImageIcon("imagenes/otro-numero1.gif"));
		siguiente.setBorderPainted(false);
		siguiente.setContentAreaFilled(false);
		siguiente.setRolloverIcon(createImageIcon("imagenes/otro-numero2.gif"));
		siguiente.setActionCommand("siguiente");
		siguiente.addActionListener(this);
		
		JPanel verifyotro = new PanelTextura("imagenes/base-abajo.gif");
		verifyotro.setLayout(null);
		verifyotro.setPreferredSize(new Dimension(275,115));
		verifyotro.setMaximumSize(new Dimension(275,115));
		verifyotro.setMinimumSize(new Dimension(275,115));
		verifyotro.add(siguiente);
		verifyotro.add(verificar);
		
		verificar.setBounds(50,20,97,91);
		siguiente.setBounds(100,60,121,56);
		
		JPanel info = new JPanel();
		info.setBackground(Color.white);
		info.setLayout(null);
		info.setPreferredSize(new Dimension(550,120));
		info.setMaximumSize(new Dimension(550,120));
		info.setMinimumSize(new Dimension(550,120));
		info.add(instrucciones);
		info.add(acerca);
		info.add(verifyotro);
		
		instrucciones.setBounds(5,45,120,75);
		acerca.setBounds(140,65,100,55);
		verifyotro.setBounds(275,5,273,113);
	
		add(fading);
		add(festejo);
		add(info);		
		
		// The central column is offset by 115 pixels to clear the level column: prompt on top,
		// feedback below it, buttons at the bottom.
		fading.setBounds(115,0,450,200);
		festejo.setBounds(115,200,450,100);
		info.setBounds(115,300,550,120);
		
	}
	
	private void construyePanelDer(){
		
		String calcimgs[] = new String[2];
		calcimgs[0] = "imagenes/fondo.gif";
		calcimgs[1] = "imagenes/calculadora-desactivada.gif";
		
		// The two image paths are given in the order calcuActiva relies on: index 0 for active, 1
		// for inactive.
		calculadora = new CalculadoraE2(calcimgs, new EmptyBorder(new Insets(10,0,0,0)), 150,200);
		
		der = new PanelTextura("imagenes/base-calculadora.gif");
		der.setLayout(null);
		der.setPreferredSize(new Dimension(190, 310));
		der.setMaximumSize(new Dimension(190, 310));
		der.setMinimumSize(new Dimension(190, 310));
		// Clicking anywhere on the right panel gives the calculator keyboard focus.
		der.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent m){
				calculadora.requestFocusInWindow();
			}
		});
				
		JButton espacio = new JButton();
		espacio.setPreferredSize(new Dimension(100,40));
		espacio.setBorderPainted(false);
		espacio.setFocusPainted(false);
		espacio.setContentAreaFilled(false);
		
		der.add(espacio);
		der.add(calculadora);
		
		calculadora.setBounds(30,60,150,200);
		
		add(der);
		der.setBounds(570,0,190,310);
	}
	
	private void iniciaJuego(){
		
		
		// Links the calculator to the prompt pane and this panel before the first problem is drawn
		// at the current level.
		calculadora.setColega(fading);
		calculadora.setParent(this);
		nuevo = getJuego();
		text = createText(nuevo);
		fading.setText(text);
	}
	
	private String getJuego(){
		String juego = "";
		
		String aux="";
		int anterior = 0;
		
		switch(nivel){
			case 0:
								
				do{
					// nextInt(11) yields 0 to 10 and 0 is raised to 1, so the quotient is 1 to 10;
					// it is redrawn while it is in the recent history.
					cociente = rand.nextInt(11);
							
					if(cociente == 0)
						cociente++;
					
				}while(digitos.contains(cociente));
				
				registraDigito(cociente);
				
				juego = "Escribe una divisi&oacute;n que d&eacute; como resultado " 
								+ cociente
								+ " y no sobre nada.";
				break;
			case 1:
				do{
					// The quotient 0 to 12 has 0 and 1 raised by 2, giving 2 to 12; the remainder
					// 0 to 5 has 0 raised to 1, giving 1 to 5.
					cociente = rand.nextInt(13);
					
					residuo = rand.nextInt(6);
					if( cociente < 2 )
						cociente += 2;
					if(residuo == 0)
						residuo++;
				}while(digitos.contains(cociente));
					
				registraDigito(cociente);
				
				// The singular verb is used only for a remainder of 1.
				aux= (residuo == 1) ? " y<br> sobre " : " y<br> sobren ";
				juego = "Escribe una divisi&oacute;n que d&eacute; como resultado " 
					+ cociente
					+ aux
					+ residuo;
				break;
			case 2:
				
				// Keeps the previous quotient so that a new one with the same leading digit is
				// redrawn; after 23, for example, 27 is rejected but 31 is accepted.
				anterior = cociente;
				
				do{
					// Values under 12 are lifted by 12, so the quotient is 12 to 35; the remainder
					// is 1 to 15.
					cociente = rand.nextInt(36);
					residuo = rand.nextInt(16);
					if(cociente < 12)
						cociente += 12;
					if(residuo == 0)
						residuo++;

				}while(digitos.contains(cociente) || ((""+anterior).charAt(0) == (""+cociente).charAt(0)));
				
				registraDigito(cociente);
				
				aux= (residuo == 1) ? " y<br> sobre " : " y<br> sobren ";
				juego = "Escribe una divisi&oacute;n que d&eacute; como resultado " 
					+ cociente
					+ aux
					+ residuo;
				break;
			case 3:
				anterior = cociente;
				do{
					// The quotient is 35 to 99; the remainder 0 to 30 has values below 5 raised by
					// 5, giving 5 to 30, so the sentence always uses the plural.
					cociente = rand.nextInt(100);
					residuo = rand.nextInt(31);
					if(cociente < 35)
						cociente += 35;
					if(residuo < 5)
						residuo += 5;

				}while(digitos.contains(cociente) || ((""+anterior).charAt(0) == (""+cociente).charAt(0)));
				
				registraDigito(cociente);
				
				juego = "Escribe una divisi&oacute;n que d&eacute; como resultado " 
					+ cociente
					+ " y<br> sobren "
					+ residuo;
				break;
										
		}
		
		return juego;
	}
	
	private void registraDigito(int digito){
		
		// The history size is 9 at level 0, 10 at levels 1 and 2, and 20 at level 3. Level 0 has
		// only 10 quotients, so once 9 are stored the draw loop can only reach the remaining one,
		// and then the list is cleared before that one is added.
		int limite = 
			(nivel == 0) ? 9 : ((nivel == 1) ? 10 : ( (nivel == 2) ? 10 : 20));
		
		if(digitos.size() == limite)
			digitos.clear();
		
		digitos.add(digito);
		
	}
	
	private String createText(String juego)
	{		
		String aux = "<html><body><center>";	
		
		aux = aux + colorObscuro + juego + "</font></center>";
			// The quotient line, and from level 1 up a remainder line, follow the prompt, indented
			// with non-breaking spaces; at level 0 no remainder is shown, and residuo keeps
			// whatever an earlier level left in it.
			aux = aux + colorClaro + "<p align = 'center'>" + "&#160;&#160;&#160;&#160;&#160;&#160;" + cociente + "</p><p>";
			if(nivel > 0)
				aux = aux + "<p align='center'>&#160;&#160;&#160;&#160;&#160;&#160;&#160;" + residuo + "</p>";
			aux = aux + "</font></body></html>";		
		return aux;
	}
	
	/**
	 * Reads both fields; true only if both hold a number and the divisor is not zero. The divisor
	 * is checked first, so a missing divisor is reported before a missing dividend.
	 */
	private boolean obtenRespuesta(){
		String respuesta = "";
		
		respuesta = campo_divisor.getText();

		// A zero divisor, as left by deleting the 1 of 10, is reported like a missing one.
		if(respuesta.matches("0*")){
			retroalimentacion = "<html><body><p align = 'center'><img src='../imagenes/falto-divisor.gif'></body></html>";
			return false;
		}
		try{
			divisor = Integer.parseInt(respuesta);
		}
		catch(NumberFormatException nfe){
			retroalimentacion = "<html><body><p align = 'center'><img src='../imagenes/falto-divisor.gif'></body></html>";
			System.err.println("ERROR al intentar obtener el divisor");
			return false;
		}
		
		respuesta = campo_dividendo.getText();
		
		// Only emptiness is checked here; a dividend of 0 passes and is parsed normally.
		if(respuesta.isEmpty()){
			retroalimentacion = "<html><body><p align = 'center'><img src='../imagenes/falto-dividendo.gif'></body></html>";
			return false;
		}
		try{
			dividendo = Integer.parseInt(respuesta);
			return true;
		}
		catch(NumberFormatException nfe){
			System.err.println("ERROR al intentar obtener el divisor");
			retroalimentacion = "<html><body><p align = 'center'><img src='../imagenes/falto-dividendo.gif'></body></html>";
			return false;
		}		
	}
	
	private boolean comprueba(){
		
		
		// Integer division already gives 0 when the divisor exceeds the dividend, so both branches
		// agree, and the divisor is non-zero because obtenRespuesta rejects zero. For example, a
		// target of 7 with remainder 3 accepts 38 and 5, since 38/5 is 7 and 38%5 is 3.
		int resultado = (divisor > dividendo) ? 0 : dividendo/divisor;
		int sobrante = dividendo%divisor;
		String aux;
		// Level 0 wants an exact division: with target 4, the answer 22 and 5 gives 4 remainder 2
		// and is rejected with a message naming that remainder.
		if(nivel==0){
			if(resultado == cociente){
				if(sobrante == 0)
					return true;
				
				// The message ends by closing the tags that verifica opens in front of it.
				retroalimentacion = dividendo + " entre " + divisor 
				+ " efectivamente da como resultado " + resultado 
				+ ", \t tiene un sobrante de " + sobrante 
				+ "</center></body></html>";
			}
			else
				retroalimentacion = dividendo + " entre " + divisor 
				+ " da como resultado " + resultado 
				+ "</center></body></html>";
		}
		else
		{
			if(resultado == cociente){
				if(sobrante == residuo)
					return true;
				
				retroalimentacion = dividendo + " entre " + divisor 
				+ " efectivamente da como resultado " + resultado 
				+ ", pero tiene un sobrante de " + sobrante 
				+ "</center></body></html>";
			}
			else
			{
				aux = (sobrante == 1) ? " y sobra " : " y sobran "; 
				retroalimentacion = dividendo + " entre " + divisor 
				+ " da como resultado " + resultado 
				+ aux + sobrante
				+ "</center></body></html>";
			}		
		}
		return false;
	}
	
	private void  habilita(int level){
		siguiente.setIcon(createImageIcon("imagenes/otro-numero1.gif"));
		clicks_verificar = 0;
		calcuActiva(true);
		calculadora.resetClicks();
		calculadora.activaBotones(true);
		verificar.setEnabled(true);
		// All level buttons are re-enabled here, and the caller then disables the chosen one to
		// mark the current level.
		facil.setEnabled(true);
		medio.setEnabled(true);
		dificil.setEnabled(true);
		muydificil.setEnabled(true);
		// The history is cleared before nivel changes, so the new level starts with no recent
		// quotients.
		digitos.clear();
		nivel = level;
		nuevo = getJuego();
		text = createText(nuevo);
		fading.setText(text);
		festejo.setText("<html><body>&#160;</body></html>");
		retroalimentacion = "";		
		habilitaCampos(true);
	}
	
	private void  habilitaCampos(boolean b){
		
		campo_divisor.setEditable(b);
		campo_dividendo.setEditable(b);
		
		// The fields are cleared only when reopened for input; when locked they keep the answer on
		// screen.
		if(b){
		campo_divisor.setText("");
		campo_dividendo.setText("");
		}
	}
	
	private void verifica(){
		// A parse failure shows its image without counting an attempt.
		if(obtenRespuesta()){
			clicks_verificar++;
			// At most two counted attempts are judged. A correct one locks the fields and points
			// to the next problem. A first wrong one shows a try-again message and clears the
			// fields. A second wrong one shows a sorry message and locks everything until the next
			// problem.
			if(clicks_verificar <= 2 && comprueba()){
				festejo.setText("<html><body><p align = 'center'><img src='../imagenes/muybien.gif' align='RIGHT'></body></html>");
				siguiente.setIcon(createImageIcon("imagenes/otronumero.gif"));
				verificar.setEnabled(false);
				habilitaCampos(false);
				siguiente.requestFocusInWindow();
			}
			else
				if(clicks_verificar < 2){
					// Prepends the opening tags that the comprueba message closes.
					retroalimentacion = "<html><body><center>" + colorTitulo + "Int&eacute;ntalo de nuevo, " + retroalimentacion;
					festejo.setText(retroalimentacion);	
					habilitaCampos(true);
				}
				else{
					retroalimentacion = "<html><body><center>" + colorTitulo + "Lo siento, " + retroalimentacion;
					festejo.setText(retroalimentacion);
					habilitaCampos(false);
					verificar.setEnabled(false);
					siguiente.setIcon(createImageIcon("imagenes/otronumero.gif"));
					siguiente.requestFocusInWindow();
			}
		}
		else
			festejo.setText(retroalimentacion);
	}
	
	public CalculadoraE2 getCalc(){
		
		return calculadora;
	}
	
	public void calcuActiva(boolean b){
		
		this.calcu_activa = b;
		
		// Index 0 when active and 1 when inactive, matching the order of the image paths given in
		// construyePanelDer.
		calculadora.setImage(b ? 0 : 1);
	}
	
	public void actionPerformed(ActionEvent e){

		// Each command comes from one button. A level click on a level that is not the current one
		// resets the game at that level, and every level click clears the calculator display and
		// focuses it.
		if(e.getActionCommand().equals("facil")){
			
			if(facil.isEnabled()){
				habilita(0);
				facil.setEnabled(false);
			}
			calculadora.resetDisplay();
			calculadora.requestFocusInWindow();
		}
		if(e.getActionCommand().equals("medio")){
			
			if(medio.isEnabled()){
				habilita(1);
				medio.setEnabled(false);
			}
			calculadora.resetDisplay();
			calculadora.requestFocusInWindow();		
		}
		if(e.getActionCommand().equals("dificil")){
			
			if(dificil.isEnabled()){
				habilita(2);
				dificil.setEnabled(false);
			}
			calculadora.resetDisplay();
			calculadora.requestFocusInWindow();					
		}
		if(e.getActionCommand().equals("muydificil")){
			
			if(muydificil.isEnabled()){
				habilita(3);
				muydificil.setEnabled(false);
			}
			calculadora.resetDisplay();
			calculadora.requestFocusInWindow();
		
		}
		if(e.getActionCommand().equals("verifica")){
			verifica();
		}
		// Redraws at the same level; unlike habilita, it keeps the history, so new quotients still
		// avoid recent ones, and it leaves the level buttons unchanged.
		if(e.getActionCommand().equals("siguiente")){
			
			siguiente.setIcon(createImageIcon("imagenes/otro-numero1.gif"));
			verificar.setEnabled(true);
			
			clicks_verificar = 0;
			calcuActiva(true);
			calculadora.resetClicks();
			calculadora.activaBotones(true);
			nuevo = getJuego();
			text = createText(nuevo);
			fading.setText(text);
			festejo.setText("<html><body>&#160;</body></html>");
			retroalimentacion = "";		
			habilitaCampos(true);
			
			calculadora.resetDisplay();
			calculadora.requestFocusInWindow();	
			
		}
		if(e.getActionCommand().equals("instrucciones")){
			// A new dialog is built on each click.
			InfoDialog instDialog = new InfoDialog(getClass().getResource("html/instrucciones.html"),
															"Instrucciones");
			instDialog.setVisible(true);
		}
		if(e.getActionCommand().equals("acerca")){
			InfoDialog aboutDialog = new InfoDialog(getClass().getResource("html/acercade.html"),
																"Acerca de");
			aboutDialog.setVisible(true);
		}
	}
	
	public static void main(String[] aux){
		
		JFrame principal = new JFrame();
		// A 780 by 470 frame holds the absolute layout, which reaches 760 pixels wide and 420
		// high.
		principal.setSize(780,470);
		
		CualDivision cd = new CualDivision();
		principal.setContentPane(cd);
		principal.setVisible(true);
		principal.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		

	}
	
}
