// The page-side scripts JavaScriptUtils calls, in their plainest form: the message goes into #mensagem.
function mostraMensagem(tipo, mensagem, titulo) {
    var div = document.getElementById('mensagem');
    div.className = tipo;
    div.innerHTML = (titulo ? titulo + ': ' : '') + mensagem;
}
var toastr = {
    error: function (mensagem, titulo) { mostraMensagem('erro', mensagem, titulo); },
    warning: function (mensagem, titulo) { mostraMensagem('advertencia', mensagem, titulo); },
    info: function (mensagem, titulo) { mostraMensagem('informacao', mensagem, titulo); },
    success: function (mensagem, titulo) { mostraMensagem('sucesso', mensagem, titulo); }
};
function hideMessageProcess() { }
// After a save the data page's return page and button label are in the session: the success page shows them.
function sucesso(pagina, mensagem) {
    window.location.href = '../templates/paginaSucesso.jsf?mensagem=' + encodeURIComponent(mensagem);
}
function sucessoSemRedirecionar(mensagem) { mostraMensagem('sucesso', mensagem); }
function advertencia(pagina, titulo, mensagem) { mostraMensagem('advertencia', mensagem, titulo); }
function advertenciaSemRedirecionar(titulo, mensagem) { mostraMensagem('advertencia', mensagem, titulo); }
function erro(pagina, titulo, mensagem) { mostraMensagem('erro', mensagem, titulo); }
function erroSemRedirecionar(titulo, mensagem) { mostraMensagem('erro', mensagem, titulo); }
