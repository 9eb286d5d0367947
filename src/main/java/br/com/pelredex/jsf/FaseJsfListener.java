/*
 * Passes a start message and an end message naming the current JSF lifecycle phase to
 * LogUtils.gera. Because getPhaseId returns ANY_PHASE, JSF calls beforePhase and afterPhase around
 * every phase of every request.
 */
package br.com.pelredex.jsf;

import br.com.pelredex.util.LogUtils;

import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

public class FaseJsfListener implements PhaseListener {

    private static final long serialVersionUID = -8799320774685323728L;

    @Override
    public PhaseId getPhaseId() {
        return PhaseId.ANY_PHASE;
    }

    @Override
    public void beforePhase(PhaseEvent event) {
        LogUtils.gera("INICIANDO FASE: " + event.getPhaseId());
    }

    @Override
    public void afterPhase(PhaseEvent event) {
        LogUtils.gera("FINALIZANDO FASE: " + event.getPhaseId());
    }

}
