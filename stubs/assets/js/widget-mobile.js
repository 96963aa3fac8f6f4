/*
 * Stand-in for the web widget bundle that the SDK's page runs (packed into the assets as
 * js/widget-mobile.js). It keeps its own state: the config it reads from
 * WidgetGlobalInterface.getConfig(), one user (alias, properties, visitor token), the views it has
 * open, and the auth state of the JWT it was given. It offers every window.fdWidget member the
 * SDK calls, answers the promise calls from that state, and reports its events to the listeners
 * registered with on(). widget:loaded and the frame and user states are kept for listeners that
 * register later; other events reach only the listeners there are when they happen.
 */
(function (window) {
  var bridge = window.WidgetGlobalInterface;
  var config = JSON.parse(bridge.getConfig());
  var listeners = {};
  var kept = {};
  var user = null;
  var views = [];
  var tracked = [];
  var ticketProperties = {};
  var USER_FIELDS = ["firstName", "lastName", "email", "phone", "phoneCountry", "restoreId", "identifier"];

  function emit(name, data, keep) {
    if (keep) kept[name] = data;
    (listeners[name] || []).forEach(function (listener) { listener(data); });
  }

  function randomId(length) {
    var id = "";
    while (id.length < length) id += Math.floor(Math.random() * 36).toString(36);
    return id;
  }

  function createUser() {
    user = { alias: randomId(24), meta: {}, visitorToken: "vt-" + randomId(32) };
    emit("user:created", publicUser());
  }

  function publicUser() {
    var copy = {};
    Object.keys(user).forEach(function (key) { if (key !== "visitorToken") copy[key] = user[key]; });
    return copy;
  }

  var BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

  function base64UrlDecode(text) {
    var bits = 0, value = 0, out = "";
    for (var i = 0; i < text.length; i++) {
      var index = BASE64.indexOf(text.charAt(i));
      if (index < 0) throw new Error("not base64url");
      value = (value << 6) | index;
      bits += 6;
      if (bits >= 8) {
        bits -= 8;
        out += String.fromCharCode((value >> bits) & 0xff);
      }
    }
    return decodeURIComponent(escape(out));
  }

  // authenticated for a well-formed, unexpired JWT; auth_expired once its exp has passed.
  function checkJwt(jwt) {
    var parts = (jwt || "").split(".");
    if (parts.length !== 3) return "not_authenticated";
    try {
      var claims = JSON.parse(base64UrlDecode(parts[1]));
      if (typeof claims !== "object" || claims === null) return "not_authenticated";
      if (typeof claims.exp === "number" && claims.exp * 1000 <= Date.now()) return "auth_expired";
      return "authenticated";
    } catch (error) {
      return "not_authenticated";
    }
  }

  function reportAuth(jwt, eventName) {
    var state = checkJwt(jwt);
    emit(state === "auth_expired" ? "user:statechange" : eventName, { state: state }, true);
  }

  // The JWT is checked once the widget has loaded, as a server would answer: the first load
  // reports its state as the frame's, a reload as the user's.
  function start(newConfig, authEvent) {
    config = newConfig;
    views = [];
    emit("widget:loaded", { widgetId: config.widgetId }, true);
    var jwt = config.jwtAuthToken;
    if (jwt) setTimeout(function () { reportAuth(jwt, authEvent); }, 100);
  }

  function openView(view) {
    views.push(view);
    emit("widget:opened", view);
  }

  var widget = {
    on: function (name, listener) {
      (listeners[name] = listeners[name] || []).push(listener);
      if (name in kept) listener(kept[name]);
    },
    open: function (options) {
      if (user === null) createUser();
      openView(options && options.home ? { view: "home" } : { view: "topic", topic: options || {} });
    },
    openKb: function () { openView({ view: "knowledgeBase" }); },
    openArticle: function (articleRef) { openView({ view: "article", article: articleRef }); },
    close: function () {
      views = [];
      emit("widget:closed", {});
    },
    back: function () {
      views.pop();
      if (views.length === 0) emit("widget:closed", {});
    },
    track: function (eventName, data) { tracked.push({ name: eventName, data: data }); },
    onUserStateEvent: function (state) { emit("user:statechange", { state: state }, true); },
    reInit: function (newConfig) { start(newConfig, "user:statechange"); },
    getToken: function () {
      if (user === null) return Promise.reject({ message: "No user" });
      return Promise.resolve({ data: { token: user.visitorToken } });
    },
    ticket: function (command, payload) { tracked.push({ name: "ticket:" + command, data: payload || null }); },
    state: function () {
      return { config: config, views: views, tracked: tracked, ticketProperties: ticketProperties, user: user && publicUser() };
    },
    user: {
      get: function () { return Promise.resolve({ data: user === null ? null : publicUser() }); },
      update: function (properties) {
        if (user === null) createUser();
        Object.keys(properties).forEach(function (key) {
          if (key === "jwtAuthToken") reportAuth(properties[key], "user:statechange");
          else if (USER_FIELDS.indexOf(key) >= 0) user[key] = properties[key];
          else user.meta[key] = properties[key];
        });
        return Promise.resolve({ data: publicUser() });
      },
      clear: function () {
        if (user === null) return Promise.reject({ message: "No user to clear" });
        user = null;
        emit("user:cleared", {});
        return Promise.resolve({ data: "cleared" });
      }
    }
  };
  widget.ticket.setProperties = function (properties) {
    Object.keys(properties).forEach(function (key) { ticketProperties[key] = properties[key]; });
  };

  window.fdWidget = widget;
  createUser();
  bridge.onWidgetEvent("widget:scriptLoaded", "{}");
  start(config, "frame:statechange");
})(this);
