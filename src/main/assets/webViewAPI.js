// Page side of the in-app browser's bridge (FlowWebActivity): pages call
// flowAPI.call(opt, params, callback) with opt flowID, getInfo, getGeoInfo or checkRelation; the
// app answers through webViewCallback(result, callbackID) and reports events through
// webViewOnEvent(name, data), which reach flowAPI.onEvent when the page sets it.
(function () {
    if (window.flowAPI) {
        return;
    }
    var callbacks = {};
    var seq = 0;
    window.flowAPI = {
        call: function (opt, params, callback) {
            var message = params || {};
            var id = 'cb' + (++seq);
            callbacks[id] = callback;
            message.opt = opt;
            message.callbackID = id;
            JSInterface.startFunction(JSON.stringify(message));
        },
        onEvent: null
    };
    window.webViewCallback = function (result, callbackID) {
        var callback = callbacks[callbackID];
        if (callback) {
            delete callbacks[callbackID];
            callback(result);
        }
    };
    window.webViewOnEvent = function (name, data) {
        if (typeof window.flowAPI.onEvent === 'function') {
            window.flowAPI.onEvent(name, data);
        }
    };
})();
