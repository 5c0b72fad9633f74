package valsavo.menu;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;

import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.items.ProdottoItemForOrder;
import valsavo.prodotti.FileProdotti;

/**
 * Test host for the order panels: an OrderInfoGui whose getters answer from a map (or with the
 * type's zero value) and which records the names of the other calls, so a test can see which
 * screen the program asked for.
 */
public class GuiDiProva implements InvocationHandler {

	public final Map<String, Object> valori = new HashMap<String, Object>();
	public final List<String> chiamate = Collections.synchronizedList(new ArrayList<String>());
	/** Arguments of the last call of each method, e.g. the panel given to showFullPanel. */
	public final Map<String, Object[]> argomenti = Collections.synchronizedMap(new HashMap<String, Object[]>());
	public final OrderInfoGui gui;

	public GuiDiProva(FileProdotti fileProdotti, File applicationDir) {
		valori.put("getFileProdotti", fileProdotti);
		valori.put("getApplicationPath", applicationDir == null ? null : applicationDir.getAbsolutePath());
		valori.put("getSoftwareVersion", "27.9");
		valori.put("getLanguageScelto", "it");
		valori.put("getSystemMode", 2);
		// what MainFrame answers in MULTISITE mode
		valori.put("getValuta", "euro");
		valori.put("getSimboloValuta", "Euro");
		valori.put("getTassoConversione", 1d);
		valori.put("getUnitaDiMisura", "cm");
		valori.put("isSitoForNostriClienti", true);
		valori.put("isIvaDaAggiungere", true);
		gui = (OrderInfoGui) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { OrderInfoGui.class }, this);
	}

	public GuiDiProva conFrame(Frame frame) {
		valori.put("getParentFrame", frame);
		return this;
	}

	/**
	 * An empty current order in ordersDir, as after "new order"; with a cart, the cart the program
	 * builds (MainFrame: new Carrello(this), initialize, item statics).
	 */
	public OrderInfo conOrdine(File ordersDir, boolean conCarrello) {
		OrderInfo.initialize(gui, ordersDir);
		OrderInfo.ordersList = new ArrayList<OrderInfo>();
		OrderInfo ordine = OrderInfo.addNewOrder("prova", "LUCIDA", OrderInfo.ordersList, false, false);
		OrderInfo.idOrdineCorrente = ordine.id;
		if (conCarrello) {
			Carrello carrello = new Carrello(gui);
			carrello.initialize();
			valori.put("getCarrello", carrello);
			ProdottoItemForOrder.setStaticValues(gui, (FileProdotti) valori.get("getFileProdotti"));
		}
		return ordine;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String nome = method.getName();
		if (nome.equals("setFileProdotti")) {
			valori.put("getFileProdotti", args[0]);
		}
		if (nome.equals("equals")) {
			return proxy == args[0];
		}
		if (nome.equals("hashCode")) {
			return System.identityHashCode(proxy);
		}
		chiamate.add(nome);
		argomenti.put(nome, args);
		if (nome.equals("showFullPanel") && valori.get("getParentFrame") instanceof JFrame) {
			// as MainFrame: the panel fills the window
			JFrame frame = (JFrame) valori.get("getParentFrame");
			frame.getContentPane().removeAll();
			frame.getContentPane().add((JPanel) args[0]);
			frame.setSize(1200, 900);
			frame.setVisible(true);
			frame.validate();
		}
		if (valori.containsKey(nome)) {
			return valori.get(nome);
		}
		Class<?> tipo = method.getReturnType();
		if (tipo == boolean.class) {
			return false;
		}
		if (tipo == int.class) {
			return 0;
		}
		if (tipo == double.class) {
			return 0d;
		}
		return null;
	}
}
