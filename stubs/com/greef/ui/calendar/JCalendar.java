// Stand-in for Greef Software's com.greef.ui.calendar.JCalendar (not served by any registry): a month calendar with the members the program calls.
package com.greef.ui.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Month view: a header with the month and year between previous and next buttons, and a grid of
 * day buttons (weeks start on Monday). Clicking a day selects it. Changing the shown month fires
 * a "month" property change (old and new value are Calendar.MONTH numbers, 0 = January).
 */
public class JCalendar extends JComponent {

    private final GregorianCalendar shown = new GregorianCalendar();
    private final GregorianCalendar selected = new GregorianCalendar();
    private DateFormatSymbols symbols = new DateFormatSymbols();

    private final JLabel lbMese = new JLabel("", SwingConstants.CENTER);
    private final JPanel jpGiorni = new JPanel(new GridLayout(7, 7));

    public JCalendar() {
        setLayout(new BorderLayout());
        JButton jbPrev = new JButton("<");
        JButton jbNext = new JButton(">");
        jbPrev.setMargin(new Insets(0, 2, 0, 2));
        jbNext.setMargin(new Insets(0, 2, 0, 2));
        jbPrev.addActionListener(e -> changeMonth(-1));
        jbNext.addActionListener(e -> changeMonth(1));
        JPanel jpHeader = new JPanel(new BorderLayout());
        jpHeader.add(jbPrev, BorderLayout.WEST);
        jpHeader.add(lbMese, BorderLayout.CENTER);
        jpHeader.add(jbNext, BorderLayout.EAST);
        add(jpHeader, BorderLayout.NORTH);
        add(jpGiorni, BorderLayout.CENTER);
        setTodayDate();
    }

    /**
     * Selects today and shows its month.
     */
    public void setTodayDate() {
        GregorianCalendar today = new GregorianCalendar();
        selected.setTime(today.getTime());
        int oldMonth = shown.get(Calendar.MONTH);
        shown.setTime(today.getTime());
        shown.set(Calendar.DAY_OF_MONTH, 1);
        refresh();
        firePropertyChange("month", oldMonth, shown.get(Calendar.MONTH));
    }

    /**
     * Month and weekday names used by the view.
     */
    public void setDateFormatSymbols(DateFormatSymbols symbols) {
        this.symbols = symbols;
        refresh();
    }

    /**
     * Shows the month (Calendar.MONTH number, 0 = January) of the shown year.
     */
    public void setMonth(int month) {
        int oldMonth = shown.get(Calendar.MONTH);
        shown.set(Calendar.MONTH, month);
        refresh();
        firePropertyChange("month", oldMonth, month);
    }

    public Date getSelectedDate() {
        return selected.getTime();
    }

    /**
     * Brings the selection into the shown month: today if it falls in it, else the first day.
     */
    public void resetToDefaults() {
        GregorianCalendar today = new GregorianCalendar();
        if (today.get(Calendar.YEAR) == shown.get(Calendar.YEAR) && today.get(Calendar.MONTH) == shown.get(Calendar.MONTH)) {
            selected.setTime(today.getTime());
        } else {
            selected.setTime(shown.getTime());
        }
        refresh();
    }

    private void changeMonth(int delta) {
        int oldMonth = shown.get(Calendar.MONTH);
        shown.add(Calendar.MONTH, delta);
        refresh();
        firePropertyChange("month", oldMonth, shown.get(Calendar.MONTH));
    }

    private void refresh() {
        lbMese.setText(symbols.getMonths()[shown.get(Calendar.MONTH)] + " " + shown.get(Calendar.YEAR));
        jpGiorni.removeAll();
        String[] nomiGiorni = symbols.getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            int giorno = (Calendar.MONDAY + i - 1) % 7 + 1;
            jpGiorni.add(new JLabel(nomiGiorni[giorno], SwingConstants.CENTER));
        }
        GregorianCalendar c = (GregorianCalendar) shown.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int vuoti = (c.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        for (int i = 0; i < vuoti; i++) {
            jpGiorni.add(new JLabel());
        }
        int giorni = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= giorni; d++) {
            final int day = d;
            JButton b = new JButton(String.valueOf(d));
            b.setMargin(new Insets(0, 0, 0, 0));
            if (selected.get(Calendar.YEAR) == shown.get(Calendar.YEAR) && selected.get(Calendar.MONTH) == shown.get(Calendar.MONTH)
                    && selected.get(Calendar.DAY_OF_MONTH) == d) {
                b.setForeground(Color.red);
            }
            b.addActionListener(e -> {
                selected.set(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), day);
                refresh();
            });
            jpGiorni.add(b);
        }
        // Riempie la griglia fino a 6 settimane
        for (int i = vuoti + giorni; i < 42; i++) {
            jpGiorni.add(new JLabel());
        }
        jpGiorni.revalidate();
        jpGiorni.repaint();
    }
}
