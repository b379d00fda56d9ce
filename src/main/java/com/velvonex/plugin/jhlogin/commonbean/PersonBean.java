/*
 * Plain model of the saved account list; it has no annotations, so the JSON keys match the field
 * names: person, then name and password for each entry.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import java.util.List;

/**
 * The saved accounts (prefs "userall").
 */
public class PersonBean {

    /**
     * Null until set; entries keep the order of the JSON array, and two entries with the same name
     * stay separate.
     */
    private List<PersonEntity> person;

    public List<PersonEntity> getPerson() {
        return person;
    }

    public void setPerson(List<PersonEntity> person) {
        this.person = person;
    }

    public static class PersonEntity {

        private String name;
        private String password;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
