package com.example.yangletang.module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved alerts, kept as Gson JSON in the alert SharedPreferences (see AlertSettingActivity).
 */
public class AlertList {

    private List<Alert> alerts = new ArrayList<Alert>();

    public List<Alert> getAlerts() {
        return alerts;
    }

    /**
     * One alert. repeat is the label of the chosen days ("一、三、五"); switchButton is the
     * drawable the list shows for its on/off state.
     */
    public static class Alert {
        private String title;
        private String time;
        private String repeat;
        private String content;
        private int switchButton;

        public Alert(String title, String time, String repeat, String content, int switchButton) {
            this.title = title;
            this.time = time;
            this.repeat = repeat;
            this.content = content;
            this.switchButton = switchButton;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getSwitchImage() {
            return switchButton;
        }

        public void setSwitchButton(int switchButton) {
            this.switchButton = switchButton;
        }
    }
}
