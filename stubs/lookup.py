#!/usr/bin/env python3
"""Stand-in for the two call look-up services: QRZ.com's XML interface (xmldata.qrz.com/xml/current/)
and HamQTH's (www.hamqth.com/xml.php). One HTTP server on 127.0.0.1 answers both, told apart by
the path:

  /xml/current/?username=U;password=P        QRZ login:  <QRZDatabase><Session><Key>
  /xml/current/?s=KEY;callsign=C             QRZ record: <Callsign>...; errors in <Session><Error>
  /xml.php?u=U&p=P                           HamQTH login: <HamQTH><session><session_id>
  /xml.php?id=SID&callsign=C&prg=P           HamQTH record: <search>...; errors in <session><error>

The accounts and the records come from a JSON data file (default: lookup-data.json beside this
file): {"accounts": {"user": "password", ...}, "records": [{"call": ..., "fname": ..., ...}]},
the record's fields named as QRZ names them. A login with a known account opens a session that
lasts --session-seconds (default 3600); an unknown or ended session, a wrong password and an
unknown call get the services' error answers.

    python3 stubs/lookup.py [PORT] [--data FILE] [--session-seconds N]     (PORT 8090 by default)

Point the program at it with -Dqrz.url=http://127.0.0.1:PORT/xml/current/
and -Dhamqth.url=http://127.0.0.1:PORT/xml.php
"""
import argparse
import json
import os
import secrets
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from xml.sax.saxutils import escape

# QRZ field name -> HamQTH field name
HAMQTH_FIELDS = [("call", "callsign"), ("fname", "nick"), ("addr1", "adr_street1"), ("addr2", "adr_city"),
                 ("addr2", "qth"), ("country", "country"), ("state", "us_state"), ("county", "us_county"),
                 ("lat", "latitude"), ("lon", "longitude"), ("grid", "grid"), ("email", "email"),
                 ("url", "web"), ("cqzone", "cq"), ("ituzone", "itu")]
QRZ_FIELDS = ["call", "p_call", "fname", "name", "addr1", "addr2", "state", "county", "country", "lat", "lon",
              "grid", "email", "url", "moddate", "cqzone", "ituzone"]


class Service:
    """The accounts, the records and the open sessions."""

    def __init__(self, data, session_seconds):
        self.accounts = data.get("accounts", {})
        self.records = {r["call"].upper(): r for r in data.get("records", [])}
        self.session_seconds = session_seconds
        self.sessions = {}      # key -> (user, time it ends)
        self.lock = threading.Lock()

    def login(self, user, password):
        """Returns a new session key, or None for a wrong account."""
        if user not in self.accounts or self.accounts[user] != password:
            return None
        key = secrets.token_hex(16)
        with self.lock:
            self.sessions[key] = (user, time.time() + self.session_seconds)
        return key

    def is_open(self, key):
        with self.lock:
            s = self.sessions.get(key)
            if s and s[1] < time.time():
                del self.sessions[key]
                s = None
            return s is not None

    def record(self, call):
        return self.records.get(call.strip().upper())


def parse_query(query):
    """Both ';' (QRZ) and '&' separate the arguments."""
    args = {}
    for part in query.replace(";", "&").split("&"):
        if "=" in part:
            k, v = part.split("=", 1)
            args[urllib.parse.unquote_plus(k).lower()] = urllib.parse.unquote_plus(v)
    return args


def element(tag, value):
    return "<%s>%s</%s>" % (tag, escape(str(value)), tag)


class LookupHandler(BaseHTTPRequestHandler):
    service = None

    def do_GET(self):
        parts = urllib.parse.urlsplit(self.path)
        args = parse_query(parts.query)
        if parts.path.rstrip("/").endswith("/xml/current"):
            body = self.qrz(args)
        elif parts.path.endswith("/xml.php"):
            body = self.hamqth(args)
        else:
            self.send_error(404)
            return
        data = ('<?xml version="1.0" encoding="utf-8"?>\n' + body).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "text/xml; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def qrz(self, args):
        s = self.service
        session = element("GMTime", time.strftime("%a %b %d %H:%M:%S %Y", time.gmtime()))
        callsign = ""
        if "username" in args:
            key = s.login(args["username"], args.get("password", ""))
            if key:
                session = element("Key", key) + element("Count", 0) + session
            else:
                session = element("Error", "Username/password incorrect") + session
        elif "s" in args:
            key = args["s"]
            if not s.is_open(key):
                session = element("Error", "Session Timeout") + session
            else:
                session = element("Key", key) + session
                call = args.get("callsign", "")
                rec = s.record(call)
                if rec is None:
                    session = element("Error", "Not found: " + call.upper()) + session
                else:
                    callsign = "<Callsign>" + "".join(element(f, rec[f]) for f in QRZ_FIELDS if f in rec) + "</Callsign>"
        else:
            session = element("Error", "Invalid request") + session
        return ('<QRZDatabase version="1.34" xmlns="http://xmldata.qrz.com">' + callsign
                + "<Session>" + session + "</Session></QRZDatabase>")

    def hamqth(self, args):
        s = self.service
        if "u" in args:
            key = s.login(args["u"], args.get("p", ""))
            inner = element("session_id", key) if key else element("error", "Wrong user name or password")
            return '<HamQTH version="2.8" xmlns="https://www.hamqth.com"><session>' + inner + "</session></HamQTH>"
        if "id" in args:
            if not s.is_open(args["id"]):
                inner = "<session>" + element("error", "Session does not exist or expired") + "</session>"
            else:
                rec = s.record(args.get("callsign", ""))
                if rec is None:
                    inner = "<session>" + element("error", "Callsign not found") + "</session>"
                else:
                    fields = [element(h, rec[q]) for q, h in HAMQTH_FIELDS if q in rec]
                    name = (rec.get("fname", "") + " " + rec.get("name", "")).strip()
                    fields.append(element("adr_name", name))
                    inner = "<search>" + "".join(fields) + "</search>"
            return '<HamQTH version="2.8" xmlns="https://www.hamqth.com">' + inner + "</HamQTH>"
        return ('<HamQTH version="2.8" xmlns="https://www.hamqth.com"><session>'
                + element("error", "Invalid request") + "</session></HamQTH>")

    def log_message(self, fmt, *args):
        print("%s %s" % (self.address_string(), fmt % args), flush=True)


def main():
    ap = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    ap.add_argument("port", nargs="?", type=int, default=8090)
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "lookup-data.json"))
    ap.add_argument("--session-seconds", type=float, default=3600)
    a = ap.parse_args()
    with open(a.data, encoding="utf-8") as f:
        LookupHandler.service = Service(json.load(f), a.session_seconds)
    server = ThreadingHTTPServer(("127.0.0.1", a.port), LookupHandler)
    print("look-up stand-in on http://127.0.0.1:%d (QRZ: /xml/current/, HamQTH: /xml.php)" % a.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
