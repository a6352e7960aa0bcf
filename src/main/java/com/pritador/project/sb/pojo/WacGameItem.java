/*
 * Data holder for one game tile. Only menu and submenu can be read back, and CasinoAdapter shows
 * them as the tile's two text lines.
 */
package com.pritador.project.sb.pojo;

/** A lottery or casino game of the home grid. */
public class WacGameItem {
    /**
     * These ints stay 0 until set and have no getters here.
     */
    private int id, gameId, gameType;
    private String menu, submenu;

    public void setId(int id) {
        this.id = id;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getSubmenu() {
        return submenu;
    }

    public void setSubmenu(String submenu) {
        this.submenu = submenu;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }
}
