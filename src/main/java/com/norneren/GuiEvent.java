package com.norneren;

// callback for GUI events
public interface GuiEvent {
    /**
     * data carries an event-specific number, such as the flash index for GUI_EVENT_FLASH_CHANGE or
     * 0 for GUI_EVENT_READ_CONFIG.
     */
    void event (GuiEventType eventType, String msg, int data);
}
