package com.norneren;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.ButtonModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class ConfigTab extends javax.swing.JPanel {

   /**
    * Logs under the ScoutCam class name, not this class.
    */
   private Logger logger = Logger.getLogger(ScoutCam.class.getName());

   /**
    * Public flag gating updateController; callers set it once the fields hold real configuration.
    */
   public boolean configSet;

   private javax.swing.JTextField elapsedPics;
   private javax.swing.JFormattedTextField shotMax;
   private javax.swing.JFormattedTextField shotTime;


   private javax.swing.JFormattedTextField shutdownVoltage;
   private javax.swing.JFormattedTextField shotTimeout;

   private javax.swing.JFormattedTextField s1numPulses;
   private javax.swing.JFormattedTextField s1preTrigger;
   private javax.swing.JFormattedTextField s1onTime;
   private javax.swing.JFormattedTextField s1onTime2;
   private javax.swing.JFormattedTextField s1offTime;
   private javax.swing.JFormattedTextField s1offTime2;
   private javax.swing.JFormattedTextField s1hpLimit;
   private javax.swing.JFormattedTextField s1periodicHalfPress;
   private javax.swing.JFormattedTextField s1periodicInterval;

   private javax.swing.JFormattedTextField s2numPulses;
   private javax.swing.JFormattedTextField s2preTrigger;
   private javax.swing.JFormattedTextField s2onTime;
   private javax.swing.JFormattedTextField s2onTime2;
   private javax.swing.JFormattedTextField s2offTime;
   private javax.swing.JFormattedTextField s2offTime2;
   private javax.swing.JFormattedTextField s2hpLimit;
   private javax.swing.JFormattedTextField s2periodicHalfPress;
   private javax.swing.JFormattedTextField s2periodicInterval;

   private javax.swing.JFormattedTextField aux1numPulses;
   private javax.swing.JFormattedTextField aux1preTrigger;
   private javax.swing.JFormattedTextField aux1onTime;
   private javax.swing.JFormattedTextField aux1onTime2;
   private javax.swing.JFormattedTextField aux1offTime;
   private javax.swing.JFormattedTextField aux1offTime2;

   private javax.swing.JFormattedTextField aux2numPulses;
   private javax.swing.JFormattedTextField aux2preTrigger;
   private javax.swing.JFormattedTextField aux2onTime;
   private javax.swing.JFormattedTextField aux2onTime2;
   private javax.swing.JFormattedTextField aux2offTime;
   private javax.swing.JFormattedTextField aux2offTime2;

   private javax.swing.JFormattedTextField aux3numPulses;
   private javax.swing.JFormattedTextField aux3preTrigger;
   private javax.swing.JFormattedTextField aux3onTime;
   private javax.swing.JFormattedTextField aux3onTime2;
   private javax.swing.JFormattedTextField aux3offTime;
   private javax.swing.JFormattedTextField aux3offTime2;

   private javax.swing.JFormattedTextField wifiKey;
   private javax.swing.JFormattedTextField wifiTimeout;

   private javax.swing.JFormattedTextField pwrCam1WakeTime;
   private javax.swing.JFormattedTextField pwrCam2WakeTime;

   private javax.swing.JCheckBox defrostEnabled;
   private javax.swing.JButton defrostRead;

   private javax.swing.JLabel debugLabel;

   private javax.swing.JFormattedTextField tlPicsElapsed;

   private javax.swing.JButton fireCamera1;
   private javax.swing.JButton fireCamera2;

   private javax.swing.JButton aux1Button;
   private javax.swing.JButton aux2Button;
   private javax.swing.JButton aux3Button;

   private GuiEvent eventHandler;
   private Comm comm;


   /**
    * Rewrites every numeric field in place: unparseable text becomes a default, and values below a
    * floor are raised to it. Only shotMax and shotTime also have a ceiling (1000). Each field is
    * handled independently, so one bad entry never blocks the rest.
    */
   private void verifyInput( ){

      float val;

      try {
         // parseFloat accepts forms like "1e2" or "NaN"; NaN fails every comparison, so it passes
         // the floor check unchanged.
         val = Float.parseFloat(shutdownVoltage.getText());
      } catch (Exception e) {
         val = 0.0f;
      }
      if( val < 0.0f ) {
         val = 0.0f;
      }
      shutdownVoltage.setValue(val);

           int vali;

           try {
              vali = Integer.parseInt( shotMax.getText() );
           }
           catch( Exception e )
           {
              // A blank or non-integer count falls back to 10, then is kept within 1..1000; for
              // example "0" becomes 1 and "5000" becomes 1000.
              vali = 10;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           if( vali > 1000 ) {
              vali = 1000;
           }
           shotMax.setValue( vali );

           try {
              // Decimal text such as "2.5" fails parseInt and takes the default 60, not the
              // truncated 2.
              vali = Integer.parseInt( shotTime.getText() );
           }
           catch( Exception e )
           {
              vali = 60;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           if( vali > 1000 ) {
              vali = 1000;
           }
           shotTime.setValue( vali );

           try {
              vali = Integer.parseInt( shotTimeout.getText() );
           }
           catch( Exception e )
           {
              vali = 60;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           // Only a lower bound applies here; any positive int is kept.
           shotTimeout.setValue( vali );

           // pulse config tab 1

           try {
              vali = Integer.parseInt( s1numPulses.getText() );
           }
           catch( Exception e )
           {
              // Pulse counts are at least 1; an empty field and "0" both end as 1.
              vali = 1;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           s1numPulses.setValue( vali );

           try {
              val = Float.parseFloat( s1preTrigger.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           s1preTrigger.setValue( val );

           try {
              val = Float.parseFloat( s1onTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           // On and off times are floored at 0.1, so "0" becomes 0.1 while a parse failure gives
           // 0.5.
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s1onTime.setValue( val );

           try {
              val = Float.parseFloat( s1offTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s1offTime.setValue( val );


           try {
              val = Float.parseFloat( s1onTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s1onTime2.setValue( val );

           try {
              val = Float.parseFloat( s1offTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s1offTime2.setValue( val );

           try {
              val = Float.parseFloat( s1hpLimit.getText() );
           }
           catch( Exception e )
           {
              val = 0.0f;
           }
           // Zero is kept as a distinct value; any other value below 0.01, including negatives, is
           // raised to 0.01. For example -3 becomes 0.01 and 0 stays 0.
           if( val < 0.01f && val != 0.0f ) {
              val = 0.01f;
           }
           s1hpLimit.setValue( val );

           try {
              val = Float.parseFloat( s1periodicHalfPress.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s1periodicHalfPress.setValue( val );


           try {
             val = Float.parseFloat( s1periodicInterval.getText() );
           }
           catch( Exception e )
           {
             val = 0.5f;
           }
           if( val < 0.1f ) {
             val = 0.1f;
           }
           s1periodicInterval.setValue( val );

           // pulse config tab 2

           try {
              vali = Integer.parseInt( s2numPulses.getText() );
           }
           catch( Exception e )
           {
              vali = 1;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           s2numPulses.setValue( vali );

           try {
              val = Float.parseFloat( s2preTrigger.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           s2preTrigger.setValue( val );

           try {
              val = Float.parseFloat( s2onTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s2onTime.setValue( val );

           try {
              val = Float.parseFloat( s2offTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s2offTime.setValue( val );

           try {
              val = Float.parseFloat( s2onTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s2onTime2.setValue( val );

           try {
              val = Float.parseFloat( s2offTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s2offTime2.setValue( val );



           try {
              val = Float.parseFloat( s2hpLimit.getText() );
           }
           catch( Exception e )
           {
              val = 0.0f;
           }
           if( val < 0.01f && val != 0.0f ) {
              val = 0.01f;
           }
           s2hpLimit.setValue( val );

           try {
              val = Float.parseFloat( s2periodicHalfPress.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s2periodicHalfPress.setValue( val );


           try {
              val = Float.parseFloat( s2periodicInterval.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s2periodicInterval.setValue( val );


           //AUX1

           try {
              vali = Integer.parseInt( aux1numPulses.getText() );
           }
           catch( Exception e )
           {
              vali = 1;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           aux1numPulses.setValue( vali );

           try {
              val = Float.parseFloat( aux1preTrigger.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           aux1preTrigger.setValue( val );

           try {
              val = Float.parseFloat( aux1onTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux1onTime.setValue( val );

           try {
              val = Float.parseFloat( aux1offTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux1offTime.setValue( val );

           try {
              val = Float.parseFloat( aux1onTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux1onTime2.setValue( val );

           try {
              val = Float.parseFloat( aux1offTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux1offTime2.setValue( val );

           //AUX2

           try {
              vali = Integer.parseInt( aux2numPulses.getText() );
           }
           catch( Exception e )
           {
              vali = 1;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           aux2numPulses.setValue( vali );

           try {
              val = Float.parseFloat( aux2preTrigger.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           aux2preTrigger.setValue( val );

           try {
              val = Float.parseFloat( aux2onTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux2onTime.setValue( val );

           try {
              val = Float.parseFloat( aux2offTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux2offTime.setValue( val );

           try {
              val = Float.parseFloat( aux2onTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux2onTime2.setValue( val );

           try {
              val = Float.parseFloat( aux2offTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux2offTime2.setValue( val );

           //AUX3

           try {
              vali = Integer.parseInt( aux3numPulses.getText() );
           }
           catch( Exception e )
           {
              vali = 1;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           aux3numPulses.setValue( vali );

           try {
              val = Float.parseFloat( aux3preTrigger.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           aux3preTrigger.setValue( val );

           try {
              val = Float.parseFloat( aux3onTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux3onTime.setValue( val );

           try {
              val = Float.parseFloat( aux3offTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux3offTime.setValue( val );

           try {
              val = Float.parseFloat( aux3onTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux3onTime2.setValue( val );

           try {
              val = Float.parseFloat( aux3offTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux3offTime2.setValue( val );



           // wifi params

           try {
              // Unlike the other fields, a negative timeout resets to the default 5 rather than to
              // the floor 0.
              val = Float.parseFloat( wifiTimeout.getText() );
           }
           catch( Exception e )
           {
              val = 5;
           }
           if( val < 0.0f ) {
              val = 5.0f;
           }
           wifiTimeout.setValue( val );

           // pwr cam params
           try {
              // Wake times are floored at 0; an unparseable entry also becomes 0.
              val = Float.parseFloat( pwrCam1WakeTime.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           pwrCam1WakeTime.setValue( val );

           try {
              val = Float.parseFloat( pwrCam2WakeTime.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           pwrCam2WakeTime.setValue( val );
   }

   private void updateController( ){


      // Field edits arrive before configuration is loaded as well; until configSet is true nothing
      // is normalised or reported, so loading values does not echo changes back.
      if( configSet )
      {
         // Normalise every field before raising the change event, so whatever reads the fields
         // sees clamped numbers rather than raw text.
         verifyInput( );

         eventHandler.event(GuiEventType.GUI_EVENT_CHANGE, "Config change", 0 );

         // The defrost read button is usable only while defrost is enabled.
         if( defrostEnabled.isSelected() )
         {
            defrostRead.setEnabled( true );
         }
         else
         {
            defrostRead.setEnabled( false );
         }
      }
   }

   private void fireCameraActionPerformed( ActionEvent evt )
   {
      int shutter = 0;

      // Shutter codes are single bits: 1 and 2 for the cameras, 4, 8 and 16 for the aux outputs.
      // An unrecognised source leaves 0, which skips the call.
      if( evt.getSource() == fireCamera1)
         shutter = 1;
      else if(evt.getSource() == fireCamera2 )
         shutter = 2;
      else if(evt.getSource() == aux1Button )
         shutter = 4;
      else if(evt.getSource() == aux2Button )
         shutter = 8;
      else if(evt.getSource() == aux3Button )
         shutter = 16;
      if( shutter != 0 ) {
         // The outcome is only logged; the user gets no on-screen feedback either way.
         if (comm.activateShutter(shutter).success) {
            logger.log(Level.INFO, "shutter activation successful");
         } else {
            logger.log(Level.INFO, "Could not activate shutter.");
         }
      }
   }

   private void elapsedPicsClearActionPerformed(ActionEvent evt) {

      // clear and display
      if (comm.clearNumPics().success) {
         logger.log(Level.INFO, "cleared elapsed pics");
         // The displayed count is zeroed only after the device reports success, so a failed clear
         // leaves the old number visible.
         elapsedPics.setText("0");
      } else {
         logger.log(Level.INFO, "Could not clear elapsed pics.");
      }

   }

   private void tlStartActionPerformed(ActionEvent evt) {
      // The counter is reset locally before the start event is raised, so it reads 0 even if the
      // start later fails.
      tlPicsElapsed.setValue(0);
      eventHandler.event(GuiEventType.GUI_EVENT_START_TIMELAPSE, "Config change", 0 );
   }

   private void tlReadActionPerformed(ActionEvent evt) {
      eventHandler.event( GuiEventType.GUI_EVENT_READ_TIMELAPSE, "Config change", 0 );
   }

   private void defrostReadActionPerformed(ActionEvent evt) {
      eventHandler.event(GuiEventType.GUI_EVENT_READ_DEFROST, "Config change", 0 );
   }

   private void wirelessChannelScanActionPerformed(ActionEvent evt) {
      eventHandler.event(GuiEventType.GUI_EVENT_WIRELESS_SCAN, "Scan wirelesss", 0 );
   }

   public class wifiFilter extends DocumentFilter {

      @Override
      public void insertString(FilterBypass fb, int offset, String string,
         AttributeSet attr) throws BadLocationException {
         // Only the inserted fragment is checked, not the whole resulting text, so typing one
         // character at a time colours the field red until a single insert of 8 to 63 characters
         // arrives. The text is inserted regardless of colour; red is a hint, never a rejection.
         if( WifiKeyGood(string) )
         {
            wifiKey.setBackground(Color.white);
         }
         else
         {
            wifiKey.setBackground(Color.red);
         }
         super.insertString(fb, offset, string, attr);
      }

      @Override
      public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
         // A null replacement is a pure deletion; the colour is left as it was and the removal
         // still goes through.
         if( text != null )
         {
            // The length tested is offset plus inserted text, which equals the final length only
            // when typing at the end; the removed length is not subtracted. Accepted range is 8 to
            // 62 here, while WifiKeyGood accepts 8 to 63, so a 63 character key pasted at offset 0
            // turns red here but white on insert.
            if( (text.length()+offset) < 8 || (text.length()+offset) > 62 ) {
               wifiKey.setBackground(Color.red);
            }
            else
            {
               wifiKey.setBackground(Color.white);
            }
         }
         super.replace(fb, offset, length, text, attrs);
      }

   }

   /**
    * Length check only, 8 to 63 characters inclusive; the content is not inspected. A null string
    * throws.
    */
   private boolean WifiKeyGood( String s ) {
      boolean good = false;

      if(( s.length() >= 8 ) && ( s.length() <= 63 ) ) {
         good = true;

      }
      return good;
   }

   public void setDebug( String s )
   {
      debugLabel.setText(s);
   }

   private class BtnModelListener implements ChangeListener {

      private boolean pressed = false;

      @Override
      public void stateChanged(ChangeEvent e) {
         ButtonModel b = (ButtonModel) e.getSource();

         // A ButtonModel fires change events for armed, rollover and pressed changes alike;
         // comparing against the remembered state makes the shutter fire once per press edge, not
         // once per event.
         if (b.isPressed() != pressed) { // button state changes between pressed and released
            if (b.isPressed()) { // button pressed

               int shutter = 0;

               // Models are compared by identity against each button's current model, so this
               // listener only maps buttons whose model it is registered on; any other model
               // leaves shutter at 0 and nothing is sent.
               if( b == fireCamera1.getModel())
                  shutter = 1;
               else if(b == fireCamera2.getModel() )
                  shutter = 2;
               else if(b == aux1Button.getModel() )
                  shutter = 4;
               else if(b == aux2Button.getModel() )
                  shutter = 8;
               else if(b == aux3Button.getModel() )
                  shutter = 16;
               if( shutter != 0 ) {
                  if (comm.activateShutter(shutter).success) {
                     logger.log(Level.INFO, "shutter activation successful");
                  } else {
                     logger.log(Level.INFO, "Could not activate shutter.");
                  }
               }
            }

            // Updated on both press and release so the next press is seen as a change again.
            pressed = b.isPressed();
         }
      }
   }
}
